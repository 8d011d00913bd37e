/*
 * Settings entry whose icon and title are optional; the two resource-ID fields have no
 * SerializedName, so Gson matches them by field name.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class Setting(
    @SerializedName("icon")
    private val icon: String? = null,
    @SerializedName("type")
    val type: String,
    @SerializedName("title")
    private val title: String? = null,
    val iconDrawableRes: Int? = null,
    val titleStringRes: Int? = null
) {
    fun getIcon(): String? = icon
    fun getTitle(): String? = title
}

/*
 * Gson-mapped URL with an expires_in value that defaults to zero.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class SettingUrl(
    @SerializedName("url")
    var url: String,
    @SerializedName("expires_in")
    private var expiresIn: Int = 0
) {
}

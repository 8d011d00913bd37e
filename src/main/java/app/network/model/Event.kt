/*
 * Gson payload for a reported event: a type, plus an optional remark and location fix.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class Event(
    @SerializedName("type")
    val type: EventType,
    @SerializedName("remark")
    val remark: String?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("accuracy")
    val accuracy: Int?
) {
    /**
     * Gson reads and writes each constant as its SerializedName string, which matches the Int held
     * in value.
     */
    enum class EventType(val value: Int) {
        @SerializedName("4")
        MAIN_OPENED(4),

        @SerializedName("5")
        EMERGENCY_OPENED(5),

        @SerializedName("6")
        EMERGENCY_CANCELLED(6),

        @SerializedName("7")
        EMERGENCY_CALL(7)
    }
}

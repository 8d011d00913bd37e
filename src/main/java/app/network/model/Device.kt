/*
 * Gson-mapped pair of a device name and token, both required.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class Device(
    @SerializedName("name")
    val name: String,
    @SerializedName("token")
    val token: String
)

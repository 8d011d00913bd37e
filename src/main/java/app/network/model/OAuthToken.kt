package app.network.model

import com.google.gson.annotations.SerializedName

/**
 * expires is stored but has no getter, and defaults to 0 when
 * built in Kotlin.
 */
data class OAuthToken(
    @SerializedName("token_type")
    var tokenType: String,
    @SerializedName("expires")
    private var expires: Int = 0,
    @SerializedName("access_token")
    var accessToken: String,
    @SerializedName("refresh_token")
    var refreshToken: String,
    @SerializedName("user")
    var user: User
) {
}

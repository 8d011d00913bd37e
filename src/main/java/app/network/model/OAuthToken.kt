package app.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only the getters below are exposed. expires is stored but has no getter, and defaults to 0 when
 * built in Kotlin.
 */
data class OAuthToken(
    @SerializedName("token_type")
    private var tokenType: String,
    @SerializedName("expires")
    private var expires: Int = 0,
    @SerializedName("access_token")
    private var accessToken: String,
    @SerializedName("refresh_token")
    private var refreshToken: String,
    @SerializedName("user")
    private var user: User
) {
    fun getAccessToken(): String = accessToken
    fun getRefreshToken(): String = refreshToken
    fun getTokenType(): String = tokenType
    fun getUser(): User = user
}

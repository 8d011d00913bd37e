/*
 * Retrofit endpoints for OAuth: obtaining a token through a refresh or password grant on the
 * shared oauth/token path, revoking a token by its value, and requesting a password reset for an
 * email address.
 */
package app.data.service

import app.network.model.OAuthToken
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface OAuthApi {

    /**
     * Null client or refresh fields are omitted from the form, so only the given parameters reach
     * the server.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun requestToken(
            @Field("grant_type") grantType: String,
            @Field("client_id") clientId: String?,
            @Field("client_secret") clientSecret: String?,
            @Field("refresh_token") refreshToken: String?,
    ): Response<OAuthToken>

    @DELETE("oauth/token/{token}")
    suspend fun revokeToken(@Path("token") token: String?): Response<Void?>

    /**
     * Posts to the same path as requestToken; only grant_type and the credential fields sent
     * differ.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun requestPasswordToken(
            @Field("grant_type") grantType: String,
            @Field("client_id") clientId: String?,
            @Field("client_secret") clientSecret: String?,
            @Field("username") username: String?,
            @Field("password") password: String?,
    ): Response<OAuthToken?>

    @FormUrlEncoded
    @POST("authentication/forgot-password")
    suspend fun forgotPassword(@Field("email") email: String): Response<Void?>
}

/*
 * Retrofit endpoints for settings: a global list fetched without a user, and a per-user settings
 * URL chosen by the type query parameter.
 */
package app.data.service

import app.network.model.Setting
import app.network.model.SettingUrl
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SettingsApi {

    @GET("settings")
    suspend fun getSettings(): Response<List<Setting>>

    @GET("users/{user_id}/settings/url")
    suspend fun getSettingsUrl(
            @Path("user_id") userId: String,
            @Query("type") type: String,
    ): Response<SettingUrl>
}

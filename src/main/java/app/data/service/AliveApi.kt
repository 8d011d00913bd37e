/*
 * Retrofit endpoints for a user's alive window: one fetches the current window, the other reports
 * an alive signal as form fields and receives an alive window in reply.
 */
package app.data.service

import app.network.model.AliveWindow
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AliveApi {

    @GET("/users/{user_id}/alivewindow")
    suspend fun getAliveWindow(@Path("user_id") userId: String): Response<AliveWindow>

    /**
     * Null latitude, longitude or accuracy are left out of the form body, because Retrofit skips
     * null field values.
     */
    @FormUrlEncoded
    @POST("/users/{user_id}/alive")
    suspend fun sendAlive(
            @Path("user_id") userId: String,
            @Field("latitude") latitude: Double?,
            @Field("longitude") longitude: Double?,
            @Field("accuracy") accuracy: Int?,
    ): Response<AliveWindow>
}

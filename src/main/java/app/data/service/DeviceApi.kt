/*
 * Retrofit endpoint that registers a device for a user by posting it as the JSON body, returning
 * the device from the response.
 */
package app.data.service

import app.network.model.Device
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface DeviceApi {
    @POST("users/{user_id}/devices")
    suspend fun registerDevice(
            @Path("user_id") userId: String,
            @Body device: Device,
    ): Response<Device>
}

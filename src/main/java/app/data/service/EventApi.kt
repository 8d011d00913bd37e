/*
 * Retrofit endpoint that posts an event for a user as the request body, returning the event from
 * the response.
 */
package app.data.service

import app.network.model.Event
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface EventApi {
    @POST("users/{user_id}/events")
    suspend fun postEvent(
            @Path("user_id") userId: String,
            @Body event: Event,
    ): Response<Event>
}

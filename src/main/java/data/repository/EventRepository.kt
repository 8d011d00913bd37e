/*
 * Builds an event from the given type and remark plus the user's last known location, then posts
 * it for the logged-in user and wraps the server's reply in a RepositoryResponse.
 */
package data.repository

import app.repository.RepositoryResponse
import app.network.model.Event
import app.network.model.Event.EventType
import app.data.service.EventApi

class EventRepository(
    private val eventService: EventApi,
    private val authenticationRepository: AuthenticationRepository,
    private val locationRepository: LocationRepository
) {

    /**
     * Store a new event for the currently logged-in user.
     */
    suspend fun store(type: EventType, remark: String?): RepositoryResponse<Event> {
        // This call and the location lookup sit outside the try, so anything they throw reaches
        // the caller.
        val user = authenticationRepository.getUser()
        val coordinates = locationRepository.getLocation()
        // With no location, latitude, longitude and accuracy are all sent as null; an accuracy of
        // 12.7 is truncated to 12.
        val event = Event(
            type,
            remark,
            coordinates?.latitude,
            coordinates?.longitude,
            coordinates?.accuracy?.toInt()
        )
        return try {
            val response = eventService.postEvent(user.userId, event)
            // A non-success status ends up in the same empty response as a network failure.
            if (!response.isSuccessful) throw Exception()
            RepositoryResponse(response.body())
        } catch (e: Exception) {
            RepositoryResponse()
        }
    }

}

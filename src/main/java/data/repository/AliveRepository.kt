/*
 * Sends check-ins and fetches the current alive window for the signed-in user through AliveApi.
 * Each outcome is wrapped in a RepositoryResponse that holds either the AliveWindow or string
 * resources for a message and title. Both methods first read the stored user from
 * AuthenticationRepository. Check-in also reads the device location.
 */
package data.repository

import android.location.Location
import app.data.service.AliveApi
import app.network.model.AliveWindow
import app.repository.RepositoryMessage
import app.repository.RepositoryResponse
import java.net.UnknownHostException
import nl.boikbenok.R

class AliveRepository(
    private val authenticationRepository: AuthenticationRepository,
    private val aliveService: AliveApi,
    private val locationRepository: LocationRepository
) {

    suspend fun checkIn(): RepositoryResponse<AliveWindow> {
        // getUser runs outside the try, so a missing stored user throws to the caller instead of
        // becoming an error response.
        val user = authenticationRepository.getUser()
        val location: Location? = locationRepository.getLocation()

        return try {
            // With no location, all three values are sent as null; accuracy is truncated, so 12.7
            // becomes 12.
            val response = aliveService.sendAlive(user.userId, location?.latitude, location?.longitude, location?.accuracy?.toInt())
            // A non-2xx status is thrown so it reaches the generic failure branch; a successful
            // response is wrapped even if its body is null.
            if (!response.isSuccessful) {
                throw Exception()
            }

            RepositoryResponse(response.body())
        } catch (e: Exception) {
            // An unresolvable host is treated as having no network and gets its own texts.
            if (e is UnknownHostException) {
                RepositoryResponse(
                    message = R.string.alive_check_in_no_network_body,
                    title = R.string.alive_check_in_no_network_title
                )
            } else {
                RepositoryResponse(
                    message = R.string.alive_window_failed_body,
                    title = R.string.alive_window_failed_title
                )
            }
        }
    }

    suspend fun window(): RepositoryResponse<AliveWindow> {
        val user = authenticationRepository.getUser()

        return try {
            val response = aliveService.getAliveWindow(user.userId)

            if (response.isSuccessful && response.body() != null) {
                RepositoryResponse(response.body())
            } else if (response.code() == 402) {
                RepositoryResponse(
                    responseCode = response.code(),
                    message = RepositoryMessage(
                        R.string.subscription_has_expired_body,
                        R.string.subscription_has_expired_title
                    )
                )
            } else {
                throw Exception()
            }
        } catch (e: Exception) {
            if (e is UnknownHostException) {
                RepositoryResponse(
                    message = R.string.alive_window_no_network_body,
                    title = R.string.alive_window_no_network_title
                )
            } else {
                RepositoryResponse(
                    message = R.string.alive_window_failed_body,
                    title = R.string.alive_window_failed_title
                )
            }
        }
    }

}

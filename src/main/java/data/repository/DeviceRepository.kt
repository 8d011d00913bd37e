package data.repository

import android.os.Build
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.tasks.await
import app.repository.RepositoryResponse
import app.network.model.Device
import app.data.service.DeviceApi

class DeviceRepository(
    private val authenticationRepository: AuthenticationRepository,
    private val deviceService: DeviceApi
) {

    /**
     * Update this device's registration in the background.
     */
    fun updateAsync() = GlobalScope.async { update() }

    /**
     * Update this device's registration for the currently logged-in user.
     */
    suspend fun update(): RepositoryResponse<Device> {
        // Any failure inside, whether fetching the user, the token or the request, or a non-2xx
        // status, returns an empty RepositoryResponse instead of throwing.
        return try {
            val user = authenticationRepository.getUser()
            val device = Device(getDeviceInfo(), getToken())
            val response = deviceService.registerDevice(user.userId, device)
            if (!response.isSuccessful) throw Exception()
            RepositoryResponse(response.body())
        } catch (e: Exception) {
            RepositoryResponse()
        }
    }

    /**
     * Get a nicely formatted info string for this device and app.
     */
    private fun getDeviceInfo(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val android = Build.VERSION.SDK_INT
        val version = "1.0.0"
        val code = 1
        // Produces e.g. "<manufacturer> <model> - Android 34 - 1.0.0 (1)".
        return "%s %s - Android %d - %s (%d)".format(manufacturer, model, android, version, code)
    }

    /**
     * Get the device token that is used for notifications.
     */
    private suspend fun getToken(): String {
        // Suspends until the token task completes; a failed task throws, which update() turns into
        // an empty response.
        return FirebaseMessaging.getInstance().token.await()
    }

}

package data.repository

import android.annotation.SuppressLint
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import kotlinx.coroutines.channels.Channel
import nl.boikbenok.BiboApplication

/**
 * Repository for retrieving the user's location.
 */
class LocationRepository(application: BiboApplication) {

    private val locationClient = FusedLocationProviderClient(application)
    /**
     * Conflated, so a result sent before getLocation reaches receive is kept for it.
     */
    @JvmField val locationChannel = Channel<Location?>(Channel.CONFLATED)

    /**
     * Get the user's last known location.
     */
    @SuppressLint("MissingPermission")
    suspend fun getLocation(): Location? {
        val task = locationClient.lastLocation
        // Drops a result that a cancelled earlier call left behind.
        locationChannel.tryReceive()
        // Both listeners run on the main thread and hand their result to the channel that
        // getLocation waits on.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, LocationSuccessListener(this))
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, LocationFailureListener(this))
        // Suspends until one listener sends; a failure also delivers null, so callers cannot tell
        // it from having no known location.
        return locationChannel.receive()
    }

    /**
     * Called when the user's last known location was successfully retrieved.
     */
    private class LocationSuccessListener(
        private val repository: LocationRepository
    ) : OnSuccessListener<Location?> {

        /**
         * location is null when no last known location exists.
         */
        override fun onSuccess(location: Location?) {
            repository.locationChannel.trySend(location)
        }

    }

    /**
     * Called when obtaining the user's last known location fails.
     */
    private class LocationFailureListener(
        private val repository: LocationRepository
    ) : OnFailureListener {

        /**
         * The exception is discarded; only null is passed on.
         */
        override fun onFailure(exception: Exception) {
            repository.locationChannel.trySend(null)
        }

    }

}

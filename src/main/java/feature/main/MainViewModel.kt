/*
 * Fetches the user's alive window and check-ins through AliveRepository and publishes the results
 * as LiveData. Each success stores the window in user and restarts one countdown timer that
 * re-notifies user observers until the window ends. Check-in failures go to dialog and refresh
 * failures to error; onCleared stops the timer.
 */
package feature.main

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.model.AliveWindow
import app.repository.RepositoryMessage
import data.repository.AliveRepository
import data.repository.AuthenticationRepository
import data.repository.DeviceRepository
import data.repository.SecureTokenStorage
import feature.base.BaseViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.boikbenok.R

class MainViewModel @Inject constructor(
    val deviceRepository: DeviceRepository,
    val sharedPreferencesRepository: SecureTokenStorage,
    val aliveRepository: AliveRepository,
    val authenticationRepository: AuthenticationRepository
) : BaseViewModel() {
    @JvmField val isLoading = MutableLiveData<Boolean>()
    @JvmField val isRefreshing = MutableLiveData<Boolean>()
    @JvmField val isLoggingOut = MutableLiveData<Boolean>()
    @JvmField val isCheckingIn = MutableLiveData<Boolean>()
    @JvmField val user = MutableLiveData<AliveWindow>()
    @JvmField val error = MutableLiveData<RepositoryMessage>()
    val windowError = MutableLiveData<RepositoryMessage>()

    /**
     * Holds the single running AliveTimer so that a restart or onCleared can cancel it.
     */
    var countDownTimer: CountDownTimer? = null

    init {
        deviceRepository.updateAsync()
    }

    /**
     * (Re-)Start the Alive Countdown for the [user]
     */
    private fun startCountdown() {
        // Does nothing without a user or an end time, and leaves any running timer alone.
        user.value?.getEndAt()?.also {
            countDownTimer?.cancel()
            // The duration is end minus now: an end 60000 ms ahead ticks for 60000 ms, while an
            // end in the past finishes at once.
            countDownTimer = AliveTimer(this, it.time - Date().time)
                .also { timer -> timer.start() }
        }
    }

    /**
     * Check in as an [user].
     */
    fun checkIn() {
        viewModelScope.launch {
            aliveRepository.checkIn().apply {
                if (isSuccessful) {
                    user.value = data
                    startCountdown()
                } else dialog.value = message
            }
            // Cleared after either outcome.
            isCheckingIn.value = false
        }
    }

    /**
     * Refresh the [user] from the backend.
     */
    fun refresh() {
        loading.value = true
        viewModelScope.launch {
            aliveRepository.window().apply {
                if (isSuccessful) {
                    user.value = data
                    startCountdown()
                } else {
                    when (responseCode) {
                        // A 402 clears the user, shows a fixed alive-window-failed message in
                        // error and forwards the server message in windowError.
                        402 -> {
                            user.value = null
                            error.value = RepositoryMessage(
                                R.string.alive_window_failed_body,
                                R.string.alive_window_failed_title
                            )
                            windowError.value = message
                        }
                        else -> {
                            user.value = null
                            error.value = message
                        }
                    }
                }
            }
            // Reached after either branch, this turns off the loading flag that was set at the
            // start.
            loading.value = false
        }
    }

    /**
     * Stops the timer so that it no longer writes to user once the view model is gone.
     */
    override fun onCleared() {
        countDownTimer?.cancel()
    }
}

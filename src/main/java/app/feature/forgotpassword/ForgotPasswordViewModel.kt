/*
 * Validates the username held in LiveData as an email address, then asks the authentication
 * repository to send a password-reset email. Progress is reported through the inherited loading
 * flag and failures through the inherited dialog message, while emailSent becomes true only on
 * success.
 */
package app.feature.forgotpassword

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.RepositoryMessage
import data.repository.AuthenticationRepository
import feature.base.BaseViewModel
import kotlinx.coroutines.launch
import nl.boikbenok.R

class ForgotPasswordViewModel(
        private val authenticationRepository: AuthenticationRepository
) : BaseViewModel() {

    @JvmField val username = MutableLiveData<String>()
    val emailSent = MutableLiveData<Boolean>()

    fun submit() {
        val usernameValue = username.value

        // Each validation failure sets a dialog message and returns before loading is touched, so
        // no request starts.
        if (usernameValue.isNullOrEmpty()) {
            dialog.value = RepositoryMessage(R.string.forgot_password_username_is_null_or_empty, R.string.general_check_your_details)
            return
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(usernameValue).matches()) {
            dialog.value = RepositoryMessage(R.string.forgot_password_username_invalid_format, R.string.general_check_your_details)
            return
        }

        // Start the forgot password request
        loading.value = true
        viewModelScope.launch {

            val result = authenticationRepository.forgotPassword(usernameValue)
            if (result.isSuccessful) {

                // Success
                emailSent.value = true
            } else {

                // Error
                dialog.value = result.message
            }

            // Cleared on both branches, once the suspend call has returned.
            loading.value = false
        }
    }

}

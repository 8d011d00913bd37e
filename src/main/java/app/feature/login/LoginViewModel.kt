/*
 * Checks that the username is a non-empty, email-shaped string and that the password is non-empty,
 * then requests an OAuth token from the authentication repository in the view model's coroutine
 * scope. On success the token is published through token; otherwise the repository's message is
 * shown through the inherited dialog, and loading brackets the request.
 */
package app.feature.login

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.RepositoryMessage
import app.network.model.OAuthToken
import data.repository.AuthenticationRepository
import feature.base.BaseViewModel
import kotlinx.coroutines.launch
import nl.boikbenok.R

class LoginViewModel(
        private val authenticationRepository: AuthenticationRepository
) : BaseViewModel() {

    @JvmField val username = MutableLiveData<String>()
    @JvmField val password = MutableLiveData<String>()

    val token = MutableLiveData<OAuthToken>()

    fun login() {

        val usernameValue = username.value
        val passwordValue = password.value

        // Checks run in order and stop at the first failure, so an empty username reports that
        // message even if the password is also empty.
        if (usernameValue.isNullOrEmpty()) {
            dialog.value = RepositoryMessage(R.string.login_username_is_null_or_empty, R.string.general_check_your_details)
            return
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(usernameValue).matches()) {
            dialog.value = RepositoryMessage(R.string.login_username_invalid_format, R.string.general_check_your_details)
            return
        }

        if (passwordValue.isNullOrEmpty()) {
            dialog.value = RepositoryMessage(R.string.login_password_is_null_or_empty, R.string.general_check_your_details)
            return
        }

        // Start requesting the token
        loading.value = true
        viewModelScope.launch {

            val result = authenticationRepository.login(usernameValue, passwordValue)
            if (result.isSuccessful) {

                // Success
                token.value = result.data
            } else {

                // Error
                dialog.value = result.message
            }

            loading.value = false
        }
    }
}

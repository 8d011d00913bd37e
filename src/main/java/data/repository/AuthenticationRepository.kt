/*
 * Signs the user in with a password grant, refreshes and revokes OAuth tokens, and requests
 * password resets through OAuthApi. Login and refresh both store the token and the user in
 * SecureTokenStorage, and getUser later reads that user back, so one of them must have succeeded
 * first. Logout wipes the encrypted preferences. Failures become RepositoryResponse string
 * resources, and an UnknownHostException selects the no-network texts.
 */
package data.repository

import app.data.service.OAuthApi
import app.network.model.OAuthToken
import app.network.model.User
import app.repository.RepositoryResponse
import java.net.UnknownHostException
import nl.boikbenok.R

class AuthenticationRepository(
    private val authenticationService: OAuthApi,
    private val sharedPreferencesRepository: SecureTokenStorage
) {

    suspend fun forgotPassword(email: String): RepositoryResponse<Boolean> {
        return try {
            val response = authenticationService.forgotPassword(email)

            if (response.isSuccessful) {
                RepositoryResponse(true)
            } else {
                // Throwing sends every non-2xx status to the catch, which shows the generic
                // forgot-password message.
                throw Exception()
            }
        } catch (e: Exception) {
            if (e is UnknownHostException) {
                RepositoryResponse(
                    message = R.string.general_no_network_connection_body,
                    title = R.string.general_no_network_connection_title
                )
            } else {
                RepositoryResponse(
                    message = R.string.forgot_password_failed
                )
            }
        }
    }

    suspend fun login(username: String, password: String): RepositoryResponse<OAuthToken> {

        return try {
            val response = authenticationService.requestPasswordToken(
                "password", "CLIENT_ID_PLACEHOLDER",
                "CLIENT_SECRET_PLACEHOLDER", username, password
            )

            if (response.isSuccessful && response.body() != null) {
                // The token and the user are saved under separate keys; getUser reads only the
                // user key, so both writes happen before the token is returned.
                sharedPreferencesRepository.putValue("authentication.oauth_token", response.body()!!)
                sharedPreferencesRepository.putValue("authentication.user", response.body()!!.user)
                RepositoryResponse(response.body())
            } else if (response.code() == 401) {
                RepositoryResponse(
                    message = R.string.login_failed_invalid_credentials_body,
                    title = R.string.login_failed_invalid_credentials_title,
                    action = R.string.general_try_again
                )
            } else if (response.code() == 402) {
                RepositoryResponse(
                    message = R.string.subscription_has_expired_body,
                    title = R.string.subscription_has_expired_title
                )
            } else {
                throw Exception()
            }
        } catch (e: Exception) {
            if (e is UnknownHostException) {
                RepositoryResponse(
                    message = R.string.general_no_network_connection_body,
                    title = R.string.general_no_network_connection_title
                )
            } else {
                RepositoryResponse(
                    message = R.string.login_failed
                )
            }
        }
    }

    suspend fun logout() {
        try {
            // Without a stored token, the throw skips revocation but still lets the local wipe
            // below run.
            val token = sharedPreferencesRepository.getToken() ?: throw IllegalStateException("OAuthToken is null")
            authenticationService.revokeToken(token.refreshToken)
        } catch (_: Exception) {
        }

        // The wipe runs whether or not revocation succeeded, and apply writes to disk
        // asynchronously.
        sharedPreferencesRepository.createEncryptedPreferences().edit().run {
            clear()
            apply()
        }
    }

    suspend fun refresh(): OAuthToken? {
        // Without a stored token, null is returned at once and no request is made.
        val token = sharedPreferencesRepository.getToken() ?: return null

        return try {
            val response = authenticationService.requestToken(
                "refresh_token",
                "CLIENT_ID_PLACEHOLDER",
                "CLIENT_SECRET_PLACEHOLDER",
                token.refreshToken
            )

            if (!response.isSuccessful || response.body() == null) {
                throw Exception()
            }

            sharedPreferencesRepository.putValue("authentication.oauth_token", response.body()!!)
            sharedPreferencesRepository.putValue("authentication.user", response.body()!!.user)
            response.body()!!
        } catch (e: Exception) {
            // Without network the stored token is kept
            if (e is UnknownHostException) {
                token
            } else {
                // Any other failure, such as a rejected refresh token or a missing body, yields
                // null and leaves the stored token untouched.
                null
            }
        }
    }

    fun getUser(): User {
        val user = sharedPreferencesRepository.createEncryptedPreferences().getString("authentication.user", null)
        // When nothing is stored under the key, getString gives null, Gson returns null for it,
        // and an IllegalStateException is thrown.
        return sharedPreferencesRepository.gson.fromJson(user, User::class.java) ?: throw IllegalStateException("User is null")
    }

}

/*
 * Gives non-coroutine callers OAuth tokens: the stored token is read freshly from encrypted
 * preferences on each call, and refreshing blocks the calling thread until the repository's
 * suspend refresh completes.
 */
package app.data.service

import com.google.gson.Gson
import dagger.Lazy
import data.repository.AuthenticationRepository
import data.repository.SecureTokenStorage
import app.network.model.OAuthToken
import kotlinx.coroutines.runBlocking
import nl.boikbenok.BiboApplication

class AccessTokenProviderImpl(
        private val application: BiboApplication,
        private val gson: Gson,
        private val authenticationRepository: Lazy<AuthenticationRepository>,
) : TokenProvider {
    override fun getStoredToken(): OAuthToken? {
        val secureTokenStorage = SecureTokenStorage(application, gson)
        return secureTokenStorage.getToken()
    }

    override fun refreshToken(): OAuthToken? {
        // The repository is obtained through Lazy, so it is first created on the first refresh.
        return runBlocking { authenticationRepository.get().refresh() }
    }
}

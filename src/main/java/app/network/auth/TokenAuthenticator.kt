package app.network.auth

import app.network.model.OAuthToken
import app.data.service.TokenProvider
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * This class is part of the OKHttp network stack. It is responsible for retrying authenticated
 * requests with a refreshed authentication token.
 */
class TokenAuthenticator(
        private val tokenProvider: TokenProvider
) : Authenticator {

    /**
     * Returning null makes OkHttp hand the 401 response to the caller; returning a Request retries
     * it.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        // A 401 on the token request itself (a rejected refresh or login) is final: refreshing
        // from here would wait forever on the lock that the refreshing thread holds.
        if (response.request.url.encodedPath.endsWith("/oauth/token")) return null
        // Without a stored token there is nothing to refresh, so the failure stands.
        val authToken = tokenProvider.getStoredToken() ?: return null

        // Assume that this code path is called when we got 401 (Unauthorized), so we need to
        // refresh the token and retry the request.
        synchronized(this) {
            // Re-read inside the lock so a thread that waited picks up a token another thread
            // already refreshed instead of refreshing again.
            val storedToken = tokenProvider.getStoredToken()

            // Abort if the request was not made as an authenticated request.
            return if (response.request.header("Authorization") == null) {
                null

                // Did another thread refresh the token already?
            } else if (storedToken != authToken) {
                withAuthHeader(response, storedToken)

            } else {
                // Try to get a new token. If null, then refreshing token failed and now this
                // request will fail.
                val refreshedToken = tokenProvider.refreshToken() ?: return null
                withAuthHeader(response, refreshedToken)
            }
        }
    }

    // Use the provided [token] in the authorization header.
    private fun withAuthHeader(response: Response, token: OAuthToken?): Request? {
        if (token == null) {
            return null
        }
        // The old header is removed first so the retried request carries exactly one Authorization
        // header.
        return response.request
                .newBuilder()
                .removeHeader("Authorization")
                .addHeader("Authorization", "${token.tokenType} ${token.accessToken}")
                .build()
    }
}

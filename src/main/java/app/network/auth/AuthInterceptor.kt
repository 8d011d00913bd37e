/*
 * Adds an Authorization header built from the stored token's type and access token when a token
 * exists; otherwise the request proceeds unchanged.
 */
package app.network.auth

import app.data.service.TokenProvider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor for requests
 */
class AuthInterceptor(
        private val tokenProvider: TokenProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // For example, type "Bearer" and access token "abc" give the header value "Bearer abc".
        return tokenProvider.getStoredToken()?.let {
            val requestWithToken = chain.request().newBuilder()
                    .addHeader("Authorization", "${it.tokenType} ${it.accessToken}")
                    .build()

            chain.proceed(requestWithToken)
        } ?: chain.proceed(chain.request())
    }
}

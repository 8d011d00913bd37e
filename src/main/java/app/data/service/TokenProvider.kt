/*
 * Contract for synchronously reading the saved OAuth token and refreshing it.
 */
package app.data.service

import app.network.model.OAuthToken

interface TokenProvider {
    fun getStoredToken(): OAuthToken?

    fun refreshToken(): OAuthToken?
}

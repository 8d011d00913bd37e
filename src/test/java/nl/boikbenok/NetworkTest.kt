/*
 * Checks the HTTP layer: headers on every request, token refresh after a 401, the rules
 * TokenAuthenticator follows before retrying, and that an offline refresh keeps the stored token.
 * The screen tests run MainActivity against routed responses, while the authenticator and
 * repository tests build their objects directly with a scripted TokenProvider or a Retrofit client
 * aimed at an unreachable host.
 */
package nl.boikbenok

import app.data.service.OAuthApi
import app.data.service.TokenProvider
import app.network.auth.TokenAuthenticator
import app.network.model.OAuthToken
import app.network.model.User
import data.repository.AuthenticationRepository
import data.repository.SecureTokenStorage
import kotlinx.coroutines.runBlocking
import nl.boikbenok.feature.main.MainActivity
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

class NetworkTest : AppTest() {

    private val newToken = """{"token_type":"Bearer","expires":3600,"access_token":"a2","refresh_token":"r2",
        "user":{"id":"7","name":"Anna","email":"anna@example.com"}}"""

    @Before
    fun loggedIn() {
        storeToken()
        route("POST /users/7/events")
        route("POST /users/7/devices")
    }

    private fun openMain() = start(MainActivity::class.java).also { main ->
        waitUntil { main.viewModel.loading.value == false }
    }

    @Test
    fun requestsCarryTheTokenAndTheAppHeaders() {
        route("GET /users/7/alivewindow", body = "{}")
        openMain()
        val request = requestsTo("GET /users/7/alivewindow").single()
        assertEquals("Bearer access-1", request.getHeader("Authorization"))
        assertEquals("1", request.getHeader("X-BoIkbenOk-Version-Code"))
        assertEquals("1.0.0", request.getHeader("X-BoIkbenOk-Version-Name"))
        assertEquals("Android (API level 35)", request.getHeader("X-BoIkbenOk-Operating-System"))
        assertEquals(Locale.getDefault().toLanguageTag(), request.getHeader("Accept-Language"))
    }

    @Test
    fun a401RefreshesTheTokenAndRetriesWithTheNewOne() {
        // Answers 200 only for the refreshed token a2, so the screen loads only if the app
        // refreshes and retries with the new header.
        routes["GET /users/7/alivewindow"] = { json(if (it.getHeader("Authorization") == "Bearer a2") 200 else 401, "{}") }
        route("POST /oauth/token", body = newToken)
        val main = openMain()
        val refresh = requestsTo("POST /oauth/token").single().body.readUtf8()
        // The refresh uses the refresh_token grant with the stored refresh token, refresh-1.
        assertTrue(refresh, refresh.contains("grant_type=refresh_token") && refresh.contains("refresh_token=refresh-1"))
        assertEquals("Bearer a2", requestsTo("GET /users/7/alivewindow").last().getHeader("Authorization"))
        assertEquals("a2", storedToken()!!.accessToken)
        assertTrue(main.viewModel.user.value != null)
    }

    @Test
    fun aFailedRefreshGivesUpWithThe401() {
        route("GET /users/7/alivewindow", 401)
        route("POST /oauth/token", 401)
        val main = openMain()
        // A failed refresh is tried once and does not replace the stored token, and the screen
        // shows the load failure.
        assertEquals(1, requestsTo("POST /oauth/token").size)
        assertEquals("access-1", storedToken()!!.accessToken)
        assertEquals(string(R.string.alive_window_failed_title), main.dataBinding.statusTitle.text.toString())
    }

    /**
     * Only the access token differs between the tokens built here.
     */
    private fun token(access: String) = OAuthToken("Bearer", 0, access, "r", User("7", "Anna", "a@example.com"))

    /**
     * getStoredToken returns the listed tokens in order and then keeps returning the last, which
     * mimics another caller refreshing between two reads; refreshes counts calls to refreshToken.
     */
    private class Tokens(val stored: MutableList<OAuthToken?>, val refreshed: OAuthToken?) : TokenProvider {
        var refreshes = 0
        override fun getStoredToken() = if (stored.size > 1) stored.removeAt(0) else stored[0]
        override fun refreshToken(): OAuthToken? = refreshed.also { refreshes++ }
    }

    /**
     * Builds a 401 response whose request carries the given Authorization header, or none when
     * null.
     */
    private fun unauthorized(authorization: String?) = Response.Builder()
            .request(Request.Builder().url("http://localhost/").apply {
                authorization?.let { header("Authorization", it) }
            }.build())
            .protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized").build()

    @Test
    fun theAuthenticatorRetriesOnlyWithANewToken() {
        // No stored token, or no Authorization on the failed request, means no retry.
        assertNull(TokenAuthenticator(Tokens(mutableListOf(null), token("new"))).authenticate(null, unauthorized("Bearer old")))
        assertNull(TokenAuthenticator(Tokens(mutableListOf(token("old")), token("new"))).authenticate(null, unauthorized(null)))
        // The second read returns a different token, so the authenticator retries with it without
        // calling refreshToken.
        val refreshedElsewhere = Tokens(mutableListOf(token("old"), token("other")), token("new"))
        assertEquals("Bearer other", TokenAuthenticator(refreshedElsewhere).authenticate(null, unauthorized("Bearer old"))!!.header("Authorization"))
        assertEquals(0, refreshedElsewhere.refreshes)
        // A refresh that yields null gives up; otherwise the retry carries exactly one
        // Authorization header with the new token.
        assertNull(TokenAuthenticator(Tokens(mutableListOf(token("old")), null)).authenticate(null, unauthorized("Bearer old")))
        val retried = TokenAuthenticator(Tokens(mutableListOf(token("old")), token("new"))).authenticate(null, unauthorized("Bearer old"))!!
        assertEquals(listOf("Bearer new"), retried.headers("Authorization"))
    }

    @Test
    fun refreshKeepsTheStoredTokenWhenOffline() {
        // The host is one the test expects to be unreachable, so refresh() fails at the network
        // and must return, and keep, the token stored by storeToken().
        val api = Retrofit.Builder().baseUrl("http://api.offline.test/")
                .addConverterFactory(GsonConverterFactory.create(gson)).build().create(OAuthApi::class.java)
        val repository = AuthenticationRepository(api, SecureTokenStorage(app, gson))
        assertEquals("access-1", runBlocking { repository.refresh() }!!.accessToken)
        assertEquals("access-1", storedToken()!!.accessToken)
    }
}

/*
 * The base class for Robolectric app tests. Before each test it starts a fresh MockWebServer,
 * whose dispatcher records every request and answers from the routes map, and after each test it
 * shuts the server down. Helpers seed the OAuth token in SecureTokenStorage, pump the main looper
 * until a condition holds, and read or click what the screen and latest dialog show.
 */
package nl.boikbenok

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.di.GsonFactory
import app.di.AuthModule
import app.network.model.OAuthToken
import app.network.model.User
import com.google.gson.Gson
import data.repository.SecureTokenStorage
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.keystore.AndroidKeyStoreProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The host's part: the Keystore stand-in, and a MockWebServer that the api.url setting points
 * the app at. Responses are looked up by "METHOD path" (path without the query).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: MockWebServer
    /**
     * Read on the server's dispatch thread, so register a route before the action that triggers
     * its request.
     */
    val routes = HashMap<String, (RecordedRequest) -> MockResponse>()
    /**
     * Copy-on-write because the dispatcher appends on the server's thread while the test reads on
     * its own thread.
     */
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val app: BiboApplication get() = RuntimeEnvironment.getApplication() as BiboApplication
    /**
     * Each access gives a new Gson from the app's own factory, configured the same way as the
     * app's.
     */
    val gson: Gson get() = GsonFactory(AuthModule()).get() as Gson

    @Before
    fun startHost() {
        AndroidKeyStoreProvider.install()
        // Animations end at once: Robolectric runs their frames by moving the clock, which would
        // also run the screen's 500 ms countdown to the window's end on every idle.
        ValueAnimator.setDurationScale(0f)
        server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                // Example: a GET to /users/7/alive?x=1 looks up "GET /users/7/alive". A path with
                // no route gets a 404.
                val route = routes["${request.method} ${request.requestUrl!!.encodedPath}"]
                return route?.invoke(request) ?: MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // server.url("/") is the root URL with the server's port, ending in a slash.
        System.setProperty("api.url", server.url("/").toString())
    }

    @After
    fun stopHost() {
        server.shutdown()
    }

    fun json(code: Int, body: String) = MockResponse().setResponseCode(code).setBody(body)

    /**
     * The lambda builds a new MockResponse per request, so one route answers every repeated call.
     * The defaults give a 200 with an empty JSON object.
     */
    fun route(key: String, code: Int = 200, body: String = "{}") {
        routes[key] = { json(code, body) }
    }

    /**
     * Writes the token and its user under their two storage keys, with the given access and
     * refresh values.
     */
    fun storeToken(access: String = "access-1", refresh: String = "refresh-1") {
        val token = OAuthToken("Bearer", 3600, access, refresh, User("7", "Anna", "anna@example.com"))
        SecureTokenStorage(app, gson).apply {
            putValue("authentication.oauth_token", token)
            putValue("authentication.user", token.user)
        }
    }

    fun storedToken(): OAuthToken? = SecureTokenStorage(app, gson).getToken()

    /** Runs the main looper until [done] holds, while the app's network calls come back. */
    fun waitUntil(done: () -> Boolean) {
        // Gives up after 5000 ms. Each pass idles the looper, checks the condition, then sleeps 10
        // ms so OkHttp's threads can deliver. A reply that takes 25 ms is seen on about the third
        // pass.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("condition not met in time")
    }

    fun requestsTo(key: String) = requests.filter { "${it.method} ${it.requestUrl!!.encodedPath}" == key }

    fun <T : Activity> start(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The texts of the shown TextViews (buttons included) under [view]. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * Returns the latest dialog only while it is showing, so after a dismiss this gives null.
     */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun dialogTexts(): List<String> = dialog()?.let { texts(it.window!!.decorView) } ?: emptyList()

    /**
     * Finds the first shown Button whose text equals the label exactly, searching depth first. The
     * !! throws if there is no dialog or no such button. The idle lets the click's posted work
     * run.
     */
    fun clickDialogButton(label: String) {
        fun find(view: View): Button? = when (view) {
            is Button -> view.takeIf { it.isShown && it.text.toString() == label }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        find(dialog()!!.window!!.decorView)!!.performClick()
        idle()
    }

    fun string(id: Int, vararg args: Any): String = app.getString(id, *args)

    /**
     * Robolectric removes the returned Intent from its queue, so a second call gives the next one
     * or null.
     */
    fun nextStarted(activity: Activity) = shadowOf(activity).nextStartedActivity
}

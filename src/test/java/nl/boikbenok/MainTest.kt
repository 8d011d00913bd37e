/*
 * Exercises the main screen of a logged-in user against routed server responses: the alive window
 * shown by status, load failures, subscription expiry, check-in, the emergency flow, hints for
 * disabled notifications or location, device registration and the opening event. The @Before
 * method stores a token, grants fine location, feeds a fixed location and routes the window,
 * events and devices calls, so tests that open the screen see an open window unless they reroute
 * first. Tests wait for the view model's loading flag to turn false before reading the bound
 * views, and some set LiveData values directly to drive the views without the network. The last
 * test checks LocationRepository on its own under a threaded main looper.
 */
package nl.boikbenok

import android.Manifest
import android.app.NotificationManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.core.content.ContextCompat
import app.network.model.AliveWindow
import data.repository.LocationRepository
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import nl.boikbenok.feature.main.MainActivity
import nl.boikbenok.feature.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

class MainTest : AppTest() {

    /**
     * Read once per test instance, so every window built by window() and every expected time is
     * relative to the same instant.
     */
    private val now = System.currentTimeMillis()

    /**
     * Builds the alive window JSON with start and end offset from now in minutes; window(-60, 60)
     * started an hour ago and ends in an hour. The pattern writes a numeric zone offset, and
     * Locale.US keeps the digits ASCII whatever the default locale.
     */
    private fun window(startMinutes: Long, endMinutes: Long): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
        return """{"start_at":"${format.format(Date(now + startMinutes * 60000))}",
            "end_at":"${format.format(Date(now + endMinutes * 60000))}"}"""
    }

    private val View.shown get() = visibility == View.VISIBLE

    private val locationManager get() = app.getSystemService(LocationManager::class.java)

    @Before
    fun loggedInWithLocation() {
        storeToken()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Accuracy 12.7 is later expected as 12 in request bodies, so the app sends the
        // whole-number part.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.1
            longitude = 5.1
            accuracy = 12.7f
            time = now
        })
        route("GET /users/7/alivewindow", body = window(-60, 60))
        route("POST /users/7/events")
        route("POST /users/7/devices")
    }

    private fun openMain(): MainActivity {
        val main = start(MainActivity::class.java)
        waitUntil { main.viewModel.loading.value == false }
        return main
    }

    /**
     * Reloads, then advances the main looper clock by a second so delayed posts run before the
     * views are checked.
     */
    private fun MainActivity.reload() {
        viewModel.refresh()
        waitUntil { viewModel.loading.value == false }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun theWindowIsShownByItsStatus() {
        val main = openMain()
        main.reload()
        val binding = main.dataBinding
        assertEquals(string(R.string.alive_window_status_open), binding.notificationTitle.text.toString())
        // Half of the two-hour window has passed, so progress is 50 within a tolerance of 1.
        assertEquals(50f, binding.progressIndicator.progress, 1f)
        assertEquals(ContextCompat.getColor(app, R.color.colorRed), binding.progressIndicator.progressBarColor)
        // The subtitle shows the window's end, one hour after now, in the short time format of the
        // default locale.
        assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(now + 3600000)), binding.locationSubtitle.text)
        assertTrue(binding.locationSubtitle.shown && binding.locationActionButton.shown && !binding.checkedInIcon.shown)

        // Starts in 150 minutes, so the screen shows the user as already checked in.
        route("GET /users/7/alivewindow", body = window(150, 210))
        main.reload()
        assertEquals(string(R.string.alive_window_status_checked_in), binding.notificationTitle.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.colorGreen), binding.progressIndicator.progressBarColor)
        assertTrue(binding.checkedInIcon.shown && binding.cancelButton.shown && !binding.locationActionButton.shown)

        // Ended an hour ago, so the window is expired.
        route("GET /users/7/alivewindow", body = window(-120, -60))
        main.reload()
        assertEquals(string(R.string.alive_window_status_expired), binding.notificationTitle.text.toString())
        assertTrue(binding.expiredIcon.shown && binding.locationActionButton.shown && !binding.locationSubtitle.shown)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        route("GET /users/7/alivewindow", 500)
        val main = openMain()
        val binding = main.dataBinding
        assertTrue(binding.statusContainer.shown)
        assertEquals(string(R.string.alive_window_failed_title), binding.statusTitle.text.toString())
        assertEquals(string(R.string.alive_window_failed_body), binding.statusSubtitle.text.toString())
        route("GET /users/7/alivewindow", body = window(-60, 60))
        // Counted before the retry so the wait below can tell the new request apart from the first
        // failing one.
        val before = requestsTo("GET /users/7/alivewindow").size
        binding.statusActionButton.performClick()
        waitUntil { requestsTo("GET /users/7/alivewindow").size > before && main.viewModel.loading.value == false }
        idle()
        assertFalse(binding.statusContainer.shown)
        assertEquals(string(R.string.alive_window_status_open), binding.notificationTitle.text.toString())
    }

    @Test
    fun theStatusViewsFollowLoadingUserErrorAndCheckIn() {
        route("GET /users/7/alivewindow", 500)
        val main = openMain()
        val binding = main.dataBinding
        assertTrue(binding.statusContainer.shown && !binding.snackbarContainer.shown && !binding.loadingProgress.shown)
        // These values are set directly to walk the views through loading, loaded and checking-in
        // states without any network call.
        main.viewModel.loading.value = true
        idle()
        assertTrue(!binding.statusContainer.shown && binding.loadingProgress.shown)
        main.viewModel.loading.value = false
        main.viewModel.user.value = AliveWindow(Date(now - 60000), Date(now + 60000))
        idle()
        assertTrue(binding.snackbarContainer.shown && !binding.statusContainer.shown && binding.locationActionButton.shown)
        main.viewModel.isCheckingIn.value = true
        idle()
        assertTrue(binding.statusProgress.shown && !binding.locationActionButton.shown)
    }

    @Test
    fun anOfflineLoadShowsNoNetwork() {
        System.setProperty("api.url", "http://api.offline.test/")
        val binding = openMain().dataBinding
        assertEquals(string(R.string.alive_window_no_network_title), binding.statusTitle.text.toString())
        assertEquals(string(R.string.alive_window_no_network_body), binding.statusSubtitle.text.toString())
    }

    @Test
    fun anEndedSubscriptionShowsADialogThatOnlyLogsOut() {
        route("GET /users/7/alivewindow", 402)
        // The revoke call is expected at a path ending in refresh-1, the refresh token stored by
        // storeToken().
        route("DELETE /oauth/token/refresh-1", 204)
        val main = openMain()
        assertTrue(dialogTexts().containsAll(listOf(string(R.string.subscription_has_expired_title),
                string(R.string.subscription_has_expired_body))))
        // After the title and body the only text left is the logout button, so the dialog offers
        // no other choice.
        assertEquals(listOf(string(R.string.settings_logout)), dialogTexts().drop(2))
        clickDialogButton(string(R.string.settings_logout))
        waitUntil { main.isFinishing }
        assertEquals(1, requestsTo("DELETE /oauth/token/refresh-1").size)
        assertEquals(null, storedToken())
        assertEquals(SplashActivity::class.java.name, nextStarted(main).component!!.className)
    }

    @Test
    fun checkInPostsTheLocationAndShowsCheckedIn() {
        route("POST /users/7/alive", body = window(150, 210))
        val main = openMain()
        main.dataBinding.locationActionButton.performClick()
        waitUntil { main.viewModel.isCheckingIn.value == false }
        idle()
        // The location goes as a form body with accuracy 12.7 cut to 12.
        assertEquals("latitude=52.1&longitude=5.1&accuracy=12", requestsTo("POST /users/7/alive").single().body.readUtf8())
        assertTrue(main.dataBinding.checkedInIcon.shown && !main.dataBinding.locationActionButton.shown)

        // A failing check-in must show the generic failure body in a dialog.
        route("POST /users/7/alive", 500)
        main.dataBinding.locationActionButton.performClick()
        waitUntil { dialogTexts().contains(string(R.string.alive_window_failed_body)) }
    }

    @Test
    fun nextWindowTellsHowLongUntilItStarts() {
        // 151 minutes is 2 hours 31 minutes when now was read; time passes before the dialog is
        // built, so the expected 2 hours and 30 minutes only matches if the remaining time is
        // rounded down.
        route("GET /users/7/alivewindow", body = window(151, 210))
        val main = openMain()
        // On this screen cancelButton opens the dialog that says when the next window starts.
        main.dataBinding.cancelButton.performClick()
        idle()
        val span = string(R.string.general_hours_and_minutes, "2 hours", "30 minutes")
        assertTrue(dialogTexts().contains(string(R.string.main_alive_window_checked_in_body, span)))
    }

    /**
     * Pulls the one-digit type out of each events request; clone() leaves the recorded body
     * unread, so a later readUtf8() on the same request still sees it.
     */
    private fun eventTypes() = requestsTo("POST /users/7/events").map { Regex("\"type\":\"(\\d)\"").find(it.body.clone().readUtf8())!!.groupValues[1] }

    @Test
    fun emergencyAsksFirstThenCallsOrCancels() {
        val main = openMain()
        // retryButton asks for confirmation before dialling.
        main.dataBinding.retryButton.performClick()
        idle()
        assertTrue(dialogTexts().contains(string(R.string.main_call_emergency_number_title)))
        clickDialogButton(string(R.string.main_call_emergency_number_call))
        val dial = nextStarted(main)
        assertEquals("com.android.phone.EmergencyDialer.DIAL", dial.action)
        assertEquals("tel:112", dial.dataString)
        // Confirming sends events of types 5 and 7; cancelling below sends type 6 and starts no
        // activity.
        waitUntil { eventTypes().containsAll(listOf("5", "7")) }

        main.dataBinding.retryButton.performClick()
        idle()
        clickDialogButton(string(R.string.general_cancel))
        waitUntil { eventTypes().contains("6") }
        assertEquals(null, nextStarted(main))
    }

    @Test
    fun notificationAndLocationButtonsExplainWhatIsOff() {
        // With notifications off and fine location denied, both hint buttons appear and each
        // explains its own cause.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = openMain()
        val binding = main.dataBinding
        assertTrue(binding.notificationButton.shown && binding.locationButton.shown)
        binding.notificationButton.performClick()
        idle()
        assertTrue(dialogTexts().contains(string(R.string.main_notifications_disabled_body)))
        binding.locationButton.performClick()
        idle()
        assertTrue(dialogTexts().contains(string(R.string.main_location_permission_denied_body)))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setLocationEnabled(false)
        // With the permission now granted and the location service off, the same button must
        // explain the disabled service; the flag changes and idle() let the screen apply the new
        // state first.
        main.viewModel.isRefreshing.value = false
        main.viewModel.isLoggingOut.value = true
        idle()
        binding.locationButton.performClick()
        idle()
        assertTrue(dialogTexts().contains(string(R.string.main_location_service_disabled_body)))
    }

    @Test
    fun openingMainRegistersTheDevice() {
        openMain()
        waitUntil { requestsTo("POST /users/7/devices").isNotEmpty() }
        val body = requestsTo("POST /users/7/devices").single().body.readUtf8()
        // The device name ends in the API level and the version name with its code in brackets,
        // and the token is one or more word characters.
        assertTrue(body, Regex("\\{\"name\":\".+ - Android 35 - 1.0.0 \\(1\\)\",\"token\":\"\\w+\"}").matches(body))
    }

    @Test
    fun openingMainPostsMainOpenedWithTheLocation() {
        openMain()
        waitUntil { eventTypes().contains("4") }
        val body = requestsTo("POST /users/7/events").single().body.readUtf8()
        // Accuracy is sent as the integer 12, and the event request carries the stored access
        // token.
        assertEquals("{\"type\":\"4\",\"latitude\":52.1,\"longitude\":5.1,\"accuracy\":12}", body)
        assertTrue(requests.first { it.path!!.endsWith("events") }.getHeader("Authorization") == "Bearer access-1")
    }

    @Test
    @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
    fun aLocationThatArrivesBeforeItsCallerWaitsIsKept() {
        // The main looper runs on a thread of its own here, so the listener often runs first.
        val repository = LocationRepository(app)
        repeat(50) {
            // withTimeoutOrNull gives null if no location arrives within a second, and the !! then
            // fails the run.
            val location = runBlocking { withTimeoutOrNull(1000) { repository.getLocation() } }
            assertEquals(52.1, location!!.latitude, 0.0)
        }
    }
}

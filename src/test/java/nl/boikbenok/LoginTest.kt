/*
 * Drives the login and forgot-password screens under Robolectric against routed server responses,
 * then checks the requests sent, the dialogs shown, the activities started and the token left in
 * storage. Most tests start an activity, fill its bound fields and click a button. They then wait
 * until the asynchronous call has finished or the expected dialog text appears. The
 * forgot-password flow crosses two activities: the login screen starts the other for a result,
 * which the test feeds back by hand.
 */
package nl.boikbenok

import android.app.Activity
import android.content.Intent
import nl.boikbenok.feature.authentication.forgot_password.ForgotPasswordActivity
import nl.boikbenok.feature.authentication.login.LoginActivity
import nl.boikbenok.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Locale

class LoginTest : AppTest() {

    /**
     * Token response routed to the login call; the assertions below expect its access token a1 and
     * user id 7 to end up in storage.
     */
    private val token = """{"token_type":"Bearer","expires":3600,"access_token":"a1","refresh_token":"r1",
        "user":{"id":"7","name":"Anna","email":"anna@example.com"}}"""

    /**
     * Fills both fields and clicks forgotButton, which on this screen submits the login, then runs
     * pending main-looper work so validation dialogs are already showing when the caller checks.
     */
    private fun LoginActivity.submit(email: String, password: String) {
        dataBinding.emailField.setText(email)
        dataBinding.passwordField.setText(password)
        dataBinding.forgotButton.performClick()
        idle()
    }

    @Test
    fun logInStoresTokenAndOpensMain() {
        route("POST /oauth/token", body = token)
        val login = start(LoginActivity::class.java)
        login.submit("anna@example.com", "secret123")
        // The login call is asynchronous; the activity finishing marks that the token was handled
        // and the next screen started.
        waitUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted(login).component!!.className)
        // single() also fails the test if more than one request was sent.
        val body = requests.single().body.readUtf8()
        // The body is form-encoded, so the @ in the address appears as %40.
        assertTrue(body, body.contains("grant_type=password") && body.contains("username=anna%40example.com")
                && body.contains("password=secret123"))
        assertEquals("a1", storedToken()!!.accessToken)
        assertEquals("7", storedToken()!!.user.userId)
    }

    @Test
    fun logInChecksTheFieldsBeforeSending() {
        // Each invalid case must be rejected before any network call: an empty address, a badly
        // formed address, then an empty password; the last check proves no request reached the
        // server.
        val login = start(LoginActivity::class.java)
        login.submit("", "secret123")
        assertTrue(dialogTexts().contains(string(R.string.login_username_is_null_or_empty)))
        login.submit("anna", "secret123")
        assertTrue(dialogTexts().contains(string(R.string.login_username_invalid_format)))
        login.submit("anna@example.com", "")
        assertTrue(dialogTexts().contains(string(R.string.login_password_is_null_or_empty)))
        assertTrue(requests.isEmpty())
    }

    @Test
    fun logInFailuresShowTheirMessages() {
        val login = start(LoginActivity::class.java)
        // Each status code has its own dialog text: 401 gives invalid credentials, 402 the
        // expired-subscription body and 500 the generic login failure; the route is replaced
        // before every submit on the same activity.
        for ((code, message) in listOf(401 to R.string.login_failed_invalid_credentials_body,
                402 to R.string.subscription_has_expired_body, 500 to R.string.login_failed)) {
            route("POST /oauth/token", code)
            login.submit("anna@example.com", "secret123")
            waitUntil { dialogTexts().contains(string(message)) }
        }
        // The failure dialogs carry an OK button, and no failed attempt may leave a token behind.
        assertTrue(dialogTexts().contains(string(R.string.general_ok)))
        assertEquals(null, storedToken())
    }

    @Test
    fun logInOfflineShowsNoNetwork() {
        // Points the API at a host the test expects to be unreachable, so the call fails without
        // any HTTP response and the screen must report no network.
        System.setProperty("api.url", "http://api.offline.test/")
        val login = start(LoginActivity::class.java)
        login.submit("anna@example.com", "secret123")
        waitUntil { dialogTexts().contains(string(R.string.general_no_network_connection_body)) }
    }

    @Test
    fun noAccountOpensTheRegisterPageInTheDeviceLanguage() {
        val locale = Locale.getDefault()
        // The register URL follows the default locale, so nl-NL here yields the nl-NL path; the
        // finally block restores the old locale so later tests are unaffected.
        Locale.setDefault(Locale("nl", "NL"))
        try {
            val login = start(LoginActivity::class.java)
            login.dataBinding.registerButton.performClick()
            val intent = nextStarted(login)
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://register.service.example/nl-NL", intent.dataString)
            // The Custom Tabs session extra shows the URL is opened as a custom tab rather than
            // with a plain view intent.
            assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun forgotPasswordSendsTheAddressAndReportsBack() {
        route("POST /authentication/forgot-password")
        val login = start(LoginActivity::class.java)
        // loginButton on this screen starts ForgotPasswordActivity for a result.
        login.dataBinding.loginButton.performClick()
        val request = shadowOf(login).nextStartedActivityForResult.intent
        assertEquals(ForgotPasswordActivity::class.java.name, request.component!!.className)
        // Robolectric does not run the started activity, so the test builds it from the same
        // intent and takes it through its lifecycle with setup().
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java, request).setup().get()
        forgot.dataBinding.emailField.setText("anna@example.com")
        forgot.dataBinding.actionButton.performClick()
        waitUntil { forgot.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).resultCode)
        assertEquals("email=anna%40example.com", requests.single().body.readUtf8())
        // Hands the OK result back to the login screen, which must then show the success dialog.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, null)
        idle()
        assertTrue(dialogTexts().contains(string(R.string.forgot_password_success_body)))
    }

    @Test
    fun forgotPasswordShowsItsErrorsAndGoesBack() {
        route("POST /authentication/forgot-password", 404)
        val forgot = start(ForgotPasswordActivity::class.java)
        // The first two addresses fail local validation; only the well-formed one is sent and gets
        // the routed 404, so exactly one request is expected afterwards.
        for ((email, message) in listOf("" to R.string.forgot_password_username_is_null_or_empty,
                "anna" to R.string.forgot_password_username_invalid_format,
                "nobody@example.com" to R.string.forgot_password_failed)) {
            forgot.dataBinding.emailField.setText(email)
            forgot.dataBinding.actionButton.performClick()
            waitUntil { dialogTexts().contains(string(message)) }
        }
        assertEquals(1, requests.size)
        // Clicking button must finish the activity.
        forgot.dataBinding.button.performClick()
        assertTrue(forgot.isFinishing)
    }
}

package nl.boikbenok

import android.Manifest
import nl.boikbenok.feature.authentication.login.LoginActivity
import nl.boikbenok.feature.main.MainActivity
import nl.boikbenok.feature.permission.PermissionActivity
import nl.boikbenok.feature.splash.SplashActivity
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun splashRoutesByTokenAndPermission() {
        var splash = start(SplashActivity::class.java)
        assertEquals(LoginActivity::class.java.name, nextStarted(splash).component!!.className)
        assertTrue(splash.isFinishing)

        storeToken()
        splash = start(SplashActivity::class.java)
        assertEquals(PermissionActivity::class.java.name, nextStarted(splash).component!!.className)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        splash = start(SplashActivity::class.java)
        assertEquals(MainActivity::class.java.name, nextStarted(splash).component!!.className)
    }

    @Test
    fun theAppStartConfiguresCrashReporting() {
        val options = Sentry.getCurrentScopes().options as SentryAndroidOptions
        assertEquals("https://SENTRY_PUBLIC_KEY@sentry.example/SENTRY_PROJECT_ID", options.dsn)
        assertEquals("release", options.environment)
        assertFalse(options.isAnrEnabled)
    }
}

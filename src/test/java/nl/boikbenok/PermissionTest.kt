/*
 * Checks both buttons of the permission screen: one asks for fine location and goes on to the main
 * screen once the result arrives, the other goes on without asking.
 */
package nl.boikbenok

import android.Manifest
import android.content.pm.PackageManager
import nl.boikbenok.feature.main.MainActivity
import nl.boikbenok.feature.permission.PermissionActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PermissionTest : AppTest() {

    @Test
    fun requestAsksForFineLocationThenGoesOnToMain() {
        val screen = start(PermissionActivity::class.java)
        screen.dataBinding.secondButton.performClick()
        // Robolectric records the request and starts the system permission intent but does not
        // call back, so the test grants the permission and calls onRequestPermissionsResult
        // itself.
        val request = shadowOf(screen).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions)
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(screen).action)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(MainActivity::class.java.name, nextStarted(screen).component!!.className)
        // The screen finishes once the main screen is started.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun cancelGoesOnWithoutAsking() {
        val screen = start(PermissionActivity::class.java)
        screen.dataBinding.firstButton.performClick()
        assertNull(shadowOf(screen).lastRequestedPermission)
        assertEquals(MainActivity::class.java.name, nextStarted(screen).component!!.className)
    }
}

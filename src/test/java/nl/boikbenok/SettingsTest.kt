/*
 * Drives the settings bottom sheet opened from the main screen: listing the server's settings with
 * logout last, the loading and empty states, opening a setting's URL, a failed URL fetch, and
 * logging out back through the splash screen to login. The @Before method routes a failing window
 * load and two settings. Each test must call openSheet() first, because it sets main.
 */
package nl.boikbenok

import android.content.Intent
import android.view.View
import app.binding.LoadingListBinding
import app.network.model.Setting
import feature.settings.sheet.SettingsBottomSheet
import nl.boikbenok.feature.authentication.login.LoginActivity
import nl.boikbenok.feature.main.MainActivity
import nl.boikbenok.feature.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class SettingsTest : AppTest() {

    @Before
    fun loggedIn() {
        storeToken()
        route("GET /users/7/alivewindow", 500)
        route("POST /users/7/events")
        route("POST /users/7/devices")
        route("GET /settings", body = """[{"icon":null,"type":"privacy","title":"Privacy"},
            {"icon":null,"type":"contacts","title":"Contacts"}]""")
    }

    /**
     * Set by openSheet(); tests read it for started activities after the sheet is used.
     */
    private lateinit var main: MainActivity

    private fun openSheet(): SettingsBottomSheet {
        main = start(MainActivity::class.java)
        main.dataBinding.closeButton.performClick()
        idle()
        // The sheet is found with its class name as fragment tag, and the test waits until its
        // settings have loaded.
        val sheet = main.supportFragmentManager.findFragmentByTag(SettingsBottomSheet::class.java.name) as SettingsBottomSheet
        waitUntil { sheet.viewModel.loading.value == false }
        return sheet
    }

    /**
     * Returns the laid-out row view at that position, so rows follow the listed order: privacy,
     * contacts, logout.
     */
    private fun SettingsBottomSheet.row(index: Int): View = dataBinding.recyclerView.getChildAt(index)

    @Test
    fun theSheetListsTheServersSettingsWithLogoutLast() {
        val sheet = openSheet()
        assertEquals(listOf("Privacy", "Contacts", string(R.string.settings_logout)), texts(sheet.dataBinding.recyclerView))
        // Setting the LiveData directly shows the list as given, without logout appended, and
        // mboundView1 stays hidden.
        sheet.viewModel.settingsLiveData.value = listOf(Setting(type = "contacts", title = "Contacts"),
                Setting(type = "privacy", title = "Privacy"))
        idle()
        assertEquals(listOf("Contacts", "Privacy"), texts(sheet.dataBinding.recyclerView))
        assertEquals(View.GONE, (sheet.dataBinding as LoadingListBinding).mboundView1.visibility)
    }

    @Test
    fun theListShowsProgressWhileLoadingAndTheEmptyTextForLogoutAlone() {
        val sheet = openSheet()
        val binding = sheet.dataBinding as LoadingListBinding
        // While loading, mboundView3 shows and the list is invisible; a list holding only logout
        // then shows mboundView1.
        sheet.viewModel.loading.value = true
        idle()
        assertEquals(View.VISIBLE, binding.mboundView3.visibility)
        assertEquals(View.INVISIBLE, binding.recyclerView.visibility)
        assertEquals(View.GONE, binding.mboundView1.visibility)
        sheet.viewModel.settingsLiveData.value = listOf(Setting(type = "logout"))
        sheet.viewModel.loading.value = false
        idle()
        assertEquals(View.GONE, binding.mboundView3.visibility)
        assertEquals(View.VISIBLE, binding.mboundView1.visibility)
    }

    @Test
    fun tappingASettingOpensItsUrlInACustomTab() {
        route("GET /users/7/settings/url", body = """{"url":"https://app.example/privacy?s=1","expires_in":300}""")
        val sheet = openSheet()
        sheet.row(0).performClick()
        // Waits for the URL request and for the sheet to be dismissed.
        waitUntil { requestsTo("GET /users/7/settings/url").isNotEmpty() && !sheet.isAdded }
        // The tapped setting's type goes in the query string.
        assertEquals("type=privacy", requestsTo("GET /users/7/settings/url").single().requestUrl!!.query)
        val tab = nextStarted(main)
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals("https://app.example/privacy?s=1", tab.dataString)
    }

    @Test
    fun aFailedUrlFetchShowsItsMessage() {
        route("GET /users/7/settings/url", 404)
        val sheet = openSheet()
        sheet.row(1).performClick()
        waitUntil { dialogTexts().contains(string(R.string.settings_url_failed_body)) }
        // No custom tab is started when the fetch fails.
        assertEquals(null, nextStarted(main))
    }

    @Test
    fun logoutAfterConfirmingRevokesClearsAndReturnsToLogin() {
        route("DELETE /oauth/token/refresh-1", 204)
        val sheet = openSheet()
        // Row 2 is logout, after the two server settings.
        sheet.row(2).performClick()
        idle()
        assertTrue(dialogTexts().contains(string(R.string.settings_logout_title)))
        clickDialogButton(string(R.string.settings_logout_cta))
        waitUntil { main.isFinishing }
        assertEquals(1, requestsTo("DELETE /oauth/token/refresh-1").size)
        assertEquals(null, storedToken())
        val splash = nextStarted(main)
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        // Starting the splash screen with the token cleared must lead to the login screen.
        val next = nextStarted(start(SplashActivity::class.java))
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
    }
}

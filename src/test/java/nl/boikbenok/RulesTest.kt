/*
 * Checks rules behind the screens: alive window status, progress and ending-soon edges, how
 * RepositoryMessage and RepositoryResponse resolve, how ViewModelFactory picks a provider, that
 * settings keep logout last, and when the message dialog shows its separator. Most tests build the
 * objects directly; the settings test uses a Retrofit client on the test server, and the dialog
 * test shows real dialogs on a started activity.
 */
package nl.boikbenok

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import app.binding.ProfileInfoBinding
import app.core.ui.MessageDialog
import app.data.service.OAuthApi
import app.data.service.SettingsApi
import app.di.ViewModelFactory
import app.feature.login.LoginViewModel
import app.network.model.AliveWindow
import app.network.model.AliveWindow.AliveWindowStatus
import app.repository.RepositoryMessage
import app.repository.RepositoryResponse
import bibo.app.feature.permission.request.PermissionViewModel
import data.repository.AuthenticationRepository
import data.repository.SecureTokenStorage
import data.repository.SettingRepository
import feature.base.BaseViewModel
import kotlinx.coroutines.runBlocking
import nl.boikbenok.feature.permission.PermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date
import javax.inject.Provider

class RulesTest : AppTest() {

    /**
     * Offsets are in milliseconds from now, and null leaves that end of the window unset.
     */
    private fun window(start: Long?, end: Long?): AliveWindow {
        val now = System.currentTimeMillis()
        return AliveWindow(start?.let { Date(now + it) }, end?.let { Date(now + it) })
    }

    @Test
    fun aliveWindowStatusProgressAndEndingSoonAtTheirEdges() {
        // A past start with a future end is open, both in the past is expired, and a future or
        // null start counts as checked in.
        assertEquals(AliveWindowStatus.OPEN, window(-1000, 60000).status)
        assertEquals(AliveWindowStatus.EXPIRED, window(-2000, -1000).status)
        assertEquals(AliveWindowStatus.CHECKED_IN, window(60000, 120000).status)
        assertEquals(AliveWindowStatus.CHECKED_IN, window(null, 60000).status)
        // Checked-in and expired windows report full progress.
        assertEquals(100f, window(60000, 120000).getProgress())
        assertEquals(100f, window(-2000, -1000).getProgress())
        // One second into a window of just over an hour is a tiny fraction, yet exactly 1 is
        // expected, so such a fraction is reported as 1.
        assertEquals(1f, window(-1000, 3600000).getProgress())
        assertEquals(50f, window(-3600000, 3600000).getProgress(), 0.5f)
        // A start 24 hours away counts as ending soon but 24 hours 2 minutes does not, so the
        // cut-off lies between; an open window is ending soon, and a future window with no end is
        // not.
        assertTrue(window(86400000, 90000000).isEndingSoon())
        assertFalse(window(86520000, 90000000).isEndingSoon())
        assertTrue(window(-1000, 60000).isEndingSoon())
        assertFalse(window(86400000, null).isEndingSoon())
    }

    @Test
    fun repositoryMessageTakesTheMessageThenTheResourceThenTheDefault() {
        // An explicit message beats the string resource, which beats the general error body; the
        // title falls back to the general error title, and the second positional argument is the
        // title resource.
        assertEquals("ready", RepositoryMessage(R.string.login_failed, message = "ready").resolveMessage(app))
        assertEquals(string(R.string.login_failed), RepositoryMessage(R.string.login_failed).resolveMessage(app))
        assertEquals(string(R.string.general_error_body), RepositoryMessage().resolveMessage(app))
        assertEquals(string(R.string.general_error_title), RepositoryMessage().resolveTitle(app))
        assertEquals(string(R.string.login_failed), RepositoryMessage(null, R.string.login_failed).resolveTitle(app))
    }

    @Test
    fun repositoryResponseSucceedsOnlyWithDataAndNoMessage() {
        // Only data with no message succeeds; a message, or no data, fails.
        assertTrue(RepositoryResponse("data").isSuccessful)
        assertFalse(RepositoryResponse("data", null, RepositoryMessage()).isSuccessful)
        assertFalse(RepositoryResponse<String>(R.string.login_failed).isSuccessful)
        assertFalse(RepositoryResponse<String>().isSuccessful)
    }

    @Test
    fun viewModelFactoryMatchesExactlyThenByAssignableClass() {
        // PermissionViewModel resolves by exact class, BaseViewModel by assignable class to the
        // same provider, and an unregistered class throws IllegalArgumentException.
        val factory = ViewModelFactory(mutableMapOf<Class<out ViewModel>, Provider<ViewModel>>(
                PermissionViewModel::class.java to Provider { PermissionViewModel() }))
        assertEquals(PermissionViewModel::class.java, factory.create(PermissionViewModel::class.java).javaClass)
        assertEquals(PermissionViewModel::class.java, factory.create(BaseViewModel::class.java).javaClass)
        assertThrows(IllegalArgumentException::class.java) { factory.create(LoginViewModel::class.java) }
    }

    @Test
    fun settingsKeepLogoutLastWhenTheServerFails() {
        val retrofit = Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create(gson)).build()
        val repository = SettingRepository(AuthenticationRepository(retrofit.create(OAuthApi::class.java),
                SecureTokenStorage(app, gson)), retrofit.create(SettingsApi::class.java))
        route("GET /settings", 500)
        // A server failure still yields logout alone, and a successful list gets logout appended
        // after its items.
        assertEquals(listOf("logout"), runBlocking { repository.getAll() }.data!!.map { it.type })
        route("GET /settings", body = """[{"type":"privacy","title":"Privacy"}]""")
        assertEquals(listOf("privacy", "logout"), runBlocking { repository.getAll() }.data!!.map { it.type })
    }

    private fun dialogBinding(): ProfileInfoBinding {
        // Walks the dialog's view tree depth first and returns the first view that has a
        // ProfileInfoBinding.
        fun find(view: View): ProfileInfoBinding? = DataBindingUtil.getBinding<ProfileInfoBinding>(view)
                ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(dialog()!!.window!!.decorView)!!
    }

    @Test
    fun messageDialogShowsTheSeparatorOnlyBesideANegativeButton() {
        val activity = start(PermissionActivity::class.java)
        RepositoryMessage(R.string.login_failed).show(activity)
        idle()
        var binding = dialogBinding()
        assertTrue(binding.positiveButton.visibility == View.VISIBLE && binding.negativeButton.visibility == View.GONE)
        // mboundView4 must stay hidden while only the positive button shows.
        assertEquals(View.GONE, binding.mboundView4.visibility)
        binding.positiveButton.performClick()
        // The positive button dismisses the dialog.
        assertFalse(dialog()?.isShowing ?: false)

        // With only a negative button, mboundView4 becomes visible and the positive button is
        // hidden.
        MessageDialog(activity).apply {
            setNegativeButton(R.string.general_cancel) { _, _ -> }
        }.show()
        idle()
        binding = dialogBinding()
        assertEquals(View.VISIBLE, binding.mboundView4.visibility)
        assertEquals(View.GONE, binding.positiveButton.visibility)
    }
}

/*
 * Asks the view model for a setting's URL and, only when it returns one, opens it in a Custom Tab
 * with an accent toolbar and sharing turned off, then dismisses the sheet; a null result leaves
 * the sheet open.
 */
package feature.settings.sheet

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.network.model.Setting
import nl.boikbenok.R

suspend fun SettingsBottomSheet.openSettingUrl(setting: Setting) {
	viewModel.fetchSettingUrl(setting)?.let { settingUrl ->
		val url = settingUrl.url
		context?.let { context ->
			CustomTabsIntent.Builder()
					.setToolbarColor(ContextCompat.getColor(context, R.color.colorAccent))
					.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
					.build()
					.launchUrl(context, Uri.parse(url))
		}
		dismiss()
	}
}

/*
 * Logs out through the view model, closes the sheet, opens the splash screen, then finishes this
 * task's activities.
 */
package feature.settings.sheet

import android.content.Intent
import nl.boikbenok.feature.splash.SplashActivity

suspend fun SettingsBottomSheet.logout() {
	viewModel.logout()
	dismiss()
	context?.let { context ->
		context.startActivity(Intent(context, SplashActivity::class.java))
	}
	requireActivity().finishAffinity()
}

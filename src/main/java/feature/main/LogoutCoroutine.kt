/*
 * Logs out through the authentication repository, dismisses any open logout dialog, starts
 * SplashActivity, then finishes this activity and those below it with the same affinity.
 */
package feature.main

import android.content.Intent
import nl.boikbenok.feature.main.MainActivity
import nl.boikbenok.feature.splash.SplashActivity

/**
 * Start the [MainActivity.logout] flow for the [MainActivity].
 */
internal suspend fun MainActivity.logout() {
    viewModel.authenticationRepository.logout()
    logoutDialog?.dismiss()
    startActivity(Intent(this, SplashActivity::class.java))
    finishAffinity()
}

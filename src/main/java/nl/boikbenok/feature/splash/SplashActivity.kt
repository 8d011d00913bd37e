/*
 * Picks the start screen as soon as the binding exists and leaves at once, so the splash is never
 * interactive. The token check comes first, so a user without a stored token is never asked for
 * location.
 */
package nl.boikbenok.feature.splash

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.binding.SplashBinding
import app.feature.splash.SplashViewModel
import feature.base.BaseActivity
import nl.boikbenok.R
import nl.boikbenok.feature.authentication.login.LoginActivity
import nl.boikbenok.feature.main.MainActivity
import nl.boikbenok.feature.permission.PermissionActivity

/**
 * Routes to the login without a stored token, to the permission screen without location access,
 * and otherwise to the main screen.
 */
class SplashActivity : BaseActivity<SplashViewModel, SplashBinding>() {
    override val viewModelClass = SplashViewModel::class.java
    override val layoutResource = R.layout.activity_splash

    override fun onBindingCreated() {
        // Example: with a token stored but fine location not granted, the first branch is skipped
        // and PermissionActivity is chosen.
        val next = when {
            !viewModel.hasToken() -> LoginActivity::class.java
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED -> PermissionActivity::class.java
            else -> MainActivity::class.java
        }
        startActivity(Intent(this, next))
        // finish() keeps the splash off the back stack.
        finish()
    }
}

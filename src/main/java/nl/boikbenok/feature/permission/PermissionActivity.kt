/*
 * The permission screen. Its two paths, the system permission prompt and the skip button, both end
 * in openMain, so the main screen opens whether the permission is granted or not.
 */
package nl.boikbenok.feature.permission

import android.Manifest
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.PermissionBinding
import bibo.app.feature.permission.request.PermissionViewModel
import feature.base.BaseActivity
import nl.boikbenok.R
import nl.boikbenok.feature.main.MainActivity

/**
 * Asks for the location permission, or lets the user go on without it.
 */
class PermissionActivity : BaseActivity<PermissionViewModel, PermissionBinding>() {
    override val viewModelClass = PermissionViewModel::class.java
    override val layoutResource = R.layout.activity_permission

    /**
     * Registered at construction, as the Activity Result API requires. The callback ignores the
     * granted flag.
     */
    private val permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { openMain() }

    override fun onBindingCreated() {
        // secondButton is the request button, firstButton the cancel button.
        dataBinding.secondButton.setOnClickListener {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        dataBinding.firstButton.setOnClickListener { openMain() }
    }

    private fun openMain() {
        // finish() drops this screen, so Back from the main screen does not return here.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}

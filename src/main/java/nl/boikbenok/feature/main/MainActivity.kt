/*
 * The main status screen. Three buttons go to listeners given this activity, and
 * MainLogoutObserver watches for a window load error. Every resume refreshes the view model,
 * records a MAIN_OPENED event and recomputes three device-state flags. A fragment that reports
 * dismissal through DismissListener triggers another refresh.
 */
package nl.boikbenok.feature.main

import android.Manifest
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.binding.StatusBinding
import app.network.model.Event
import feature.base.BaseActivity
import feature.base.BaseFragment
import feature.main.MainAliveWindowClickListener
import feature.main.MainEmergencyClickListener
import feature.main.MainLogoutObserver
import feature.main.MainOpenFragmentClickListener
import feature.main.MainViewModel
import nl.boikbenok.R

class MainActivity : BaseActivity<MainViewModel, StatusBinding>(), BaseFragment.DismissListener {
    override val viewModelClass = MainViewModel::class.java
    override val layoutResource = R.layout.activity_main

    /**
     * The dialog that a failed window load (such as an ended subscription) shows; it only logs out.
     */
    @JvmField
    var logoutDialog: AlertDialog? = null

    override fun onBindingCreated() {
        dataBinding.retryButton.setOnClickListener(MainEmergencyClickListener(this))
        dataBinding.closeButton.setOnClickListener(MainOpenFragmentClickListener(this))
        dataBinding.cancelButton.setOnClickListener(MainAliveWindowClickListener(this))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.windowError.observe(this, MainLogoutObserver(this))
    }

    /**
     * Runs on every return to the screen, so a change made elsewhere, such as turning location
     * back on in system settings, shows up without a restart. The refresh comes first, and the
     * event is stored on each resume, not once per launch.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
        storeEvent(Event.EventType.MAIN_OPENED)
        // The layout shows these as: notifications off, location permission denied, location off.
        viewModel.isLoading.value = !NotificationManagerCompat.from(this).areNotificationsEnabled()
        viewModel.isRefreshing.value = ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        viewModel.isLoggingOut.value =
                !LocationManagerCompat.isLocationEnabled(getSystemService(LocationManager::class.java))
    }

    /**
     * Called when a BaseFragment that has this activity as its DismissListener is dismissed. It
     * reloads the view model's state the way onResume does, without the device checks.
     */
    override fun onDismissed(baseFragment: BaseFragment<*, *>) {
        viewModel.refresh()
    }
}

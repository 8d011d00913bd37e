/*
 * Fragment that lists settings in a recycler view and acts on their clicks. The view model's
 * settings live data is observed with this fragment as owner. A click on the logout setting opens
 * a confirmation dialog. Any other setting's URL is fetched and opened in a coroutine bound to the
 * fragment's lifecycle.
 */
package feature.settings.sheet

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import app.binding.BaseRecyclerBinding
import app.core.ui.MessageDialog
import app.network.model.Setting
import feature.base.BaseFragment
import kotlinx.coroutines.launch
import nl.boikbenok.R

class SettingsBottomSheet : BaseFragment<SettingsViewModel, BaseRecyclerBinding>(),
		SettingsAdapter.SettingAdapterListener {

	companion object {
		const val defaultValue = 0
	}

	/**
	 * Built with the fragment, with this fragment as the click listener for every row.
	 */
	val adapter = SettingsAdapter(this)

	override val layoutRes = R.layout.bottom_sheet_settings

	override val viewModelClass = SettingsViewModel::class.java

	override fun onBindingCreated() {
		dataBinding.recyclerView.adapter = adapter
	}

	override fun observeViewModel() {
		super.observeViewModel()
		viewModel.settingsLiveData.observe(this, SettingsObserver(this))
	}

	override fun onSettingClick(setting: Setting) {
		// Must match the type string the adapter checks when it tints the logout icon.
		if (setting.type == "logout") {
			val notificationsDisabled =
					!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
			// When notifications are disabled, the dialog shows a different logout body text.
			val bodyResource = if (notificationsDisabled) {
				R.string.settings_logout_body_no_notifications
			} else {
				R.string.settings_logout_body
			}
			MessageDialog(requireActivity()).apply {
				setTitle(R.string.settings_logout_title)
				setMessage(bodyResource)
				cancelText = context.getString(R.string.general_cancel)
				setPositiveButton(R.string.settings_logout_cta, LogoutClickListener(this@SettingsBottomSheet))
			}.show()
		} else {
			// Cancelled together with the fragment's lifecycle, so a URL lookup that is still
			// running stops if the sheet is destroyed.
			lifecycleScope.launch {
				openSettingUrl(setting)
			}
		}
	}

}

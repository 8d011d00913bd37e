/*
 * Loads the settings once when it is created, and runs logout and URL lookups through the
 * repositories. It sets the inherited loading flag before each call and clears it afterwards.
 * Failed URL responses put their message into the inherited dialog value.
 */
package feature.settings.sheet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.model.Setting
import app.network.model.SettingUrl
import data.repository.AuthenticationRepository
import data.repository.SettingRepository
import feature.base.BaseViewModel
import kotlinx.coroutines.launch

class SettingsViewModel(
		private val authenticationRepository: AuthenticationRepository,
		private val settingRepository: SettingRepository

) : BaseViewModel() {

	@JvmField val settingsLiveData = MutableLiveData<List<Setting>>()

	init {
		loading.value = true
		viewModelScope.launch {
			settingsLiveData.value = settingRepository.getAll().data
			loading.value = false
		}
	}

	suspend fun logout() {
		loading.value = true
		authenticationRepository.logout()
		loading.value = false
	}

	suspend fun fetchSettingUrl(setting: Setting): SettingUrl? {
		loading.value = true
		// A failed response shows its message and returns null. A successful one returns its data.
		// The also block clears loading on both paths.
		return settingRepository.getUrl(setting).let { response ->
			if (response.isSuccessful) {
				response.data
			} else {
				dialog.value = response.message
				null
			}
		}.also {
			loading.value = false
		}
	}

}

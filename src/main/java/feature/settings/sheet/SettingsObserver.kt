package feature.settings.sheet

import androidx.lifecycle.Observer
import app.network.model.Setting

/**
 * Fills the sheet's adapter with the loaded settings and redraws the list.
 */
class SettingsObserver(private val sheet: SettingsBottomSheet) : Observer<List<Setting>?> {

	override fun onChanged(settings: List<Setting>?) {
		sheet.adapter.settings.clear()
		settings?.let { sheet.adapter.settings.addAll(it) }
		sheet.adapter.notifyDataSetChanged()
	}

}

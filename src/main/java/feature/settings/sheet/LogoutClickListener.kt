package feature.settings.sheet

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Logs out, within the sheet's lifecycle, once the user has confirmed.
 */
class LogoutClickListener(private val sheet: SettingsBottomSheet) : DialogInterface.OnClickListener {

	override fun onClick(dialog: DialogInterface, which: Int) {
		sheet.lifecycleScope.launch { sheet.logout() }
	}

}

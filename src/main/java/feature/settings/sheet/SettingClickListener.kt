package feature.settings.sheet

import android.view.View
import app.network.model.Setting

/**
 * Reports a click on a row through its holder's listener.
 */
class SettingClickListener(
		private val holder: SettingViewHolder,
		private val setting: Setting
) : View.OnClickListener {

	override fun onClick(view: View) = holder.listener.onSettingClick(setting)

}

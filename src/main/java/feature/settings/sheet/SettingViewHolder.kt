/*
 * Holds one bound settings row and the listener meant to receive its clicks; the nested interface
 * is that holder-level click callback.
 */
package feature.settings.sheet

import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageHeaderBinding
import app.network.model.Setting

class SettingViewHolder(
		val binding: ImageHeaderBinding,
		val listener: SettingHolderListener
) : RecyclerView.ViewHolder(binding.root) {

	interface SettingHolderListener {

		fun onSettingClick(setting: Setting)

	}

}

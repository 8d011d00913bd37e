/*
 * Shows a list of settings as rows, tinting the icon of the logout row with the accent colour.
 * Each holder gets its own listener that forwards clicks to the adapter's listener.
 */
package feature.settings.sheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.network.model.Setting
import nl.boikbenok.R

class SettingsAdapter(val listener: SettingAdapterListener) :
		RecyclerView.Adapter<SettingViewHolder>() {

	interface SettingAdapterListener {

		fun onSettingClick(setting: Setting)

	}

	/**
	 * There is no setter, so changes to this list appear only after a notify call on the adapter.
	 */
	val settings = ArrayList<Setting>()

	override fun getItemCount() = settings.size

	override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
		val setting = settings[holder.adapterPosition]
		holder.binding.setViewModel(setting)
		// Holders are recycled, so the tint is set back to null for other types; otherwise a
		// reused logout row would keep its accent tint.
		holder.binding.imageView.imageTintList = if (setting.type == "logout") {
			ContextCompat.getColorStateList(holder.itemView.context, R.color.colorAccent)
		} else {
			null
		}
		holder.binding.root.setOnClickListener(SettingClickListener(holder, setting))
	}

	/**
	 * Each new holder wraps this adapter in a fresh listener, so clicks reach the adapter's
	 * current listener.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
			SettingViewHolder(
					DataBindingUtil.inflate(
							LayoutInflater.from(parent.context),
							R.layout.item_setting, parent, false),
					SettingsAdapterListenerImpl(this))

}

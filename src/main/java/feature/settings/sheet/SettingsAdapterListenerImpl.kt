/*
 * Bridges the holder click callback to the adapter's listener, so holder clicks reach the
 * adapter's owner.
 */
package feature.settings.sheet

import app.network.model.Setting

class SettingsAdapterListenerImpl(private val adapter: SettingsAdapter) : SettingViewHolder.SettingHolderListener {

	override fun onSettingClick(setting: Setting) = adapter.listener.onSettingClick(setting)

}

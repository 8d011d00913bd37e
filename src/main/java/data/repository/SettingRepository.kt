package data.repository

import nl.boikbenok.R
import app.repository.RepositoryResponse
import app.network.model.Setting
import app.network.model.SettingUrl
import app.data.service.SettingsApi
import java.net.UnknownHostException

/**
 * Repository for managing settings from the server and local ones, such as logout.
 */
class SettingRepository(
    private val authenticationRepository: AuthenticationRepository,
    private val settingService: SettingsApi
) {

    /**
     * Get all the settings from the server and the local logout one.
     */
    suspend fun getAll(): RepositoryResponse<List<Setting>> {
        val settings = mutableListOf<Setting>()
        try {
            val response = settingService.getSettings()
            // A null body adds nothing; isSuccessful is not checked here, unlike in getUrl.
            settings.addAll(response.body() ?: emptyList())
        } catch (e: Exception) {
            // Server settings are optional; the logout setting is always added.
        }
        // Appended last, so logout always ends the list, even when the server returned nothing.
        settings.add(
            Setting(
                type = "logout",
                iconDrawableRes = R.drawable.ic_logout,
                titleStringRes = R.string.settings_logout
            )
        )
        return RepositoryResponse(settings)
    }

    /**
     * Get the URL for a setting from the server.
     */
    suspend fun getUrl(setting: Setting): RepositoryResponse<SettingUrl> {
        // Called outside the try, so its exceptions reach the caller.
        val user = authenticationRepository.getUser()
        return try {
            val response = settingService.getSettingsUrl(user.userId, setting.type)
            if (!response.isSuccessful) throw Exception()
            RepositoryResponse(response.body())
        } catch (e: UnknownHostException) {
            RepositoryResponse(
                message = R.string.settings_url_no_network_body,
                title = R.string.settings_url_no_network_title
            )
        } catch (e: Exception) {
            // Any other error, including a non-2xx status, gets the generic failure message.
            RepositoryResponse(
                message = R.string.settings_url_failed_body,
                title = R.string.settings_url_failed_title
            )
        }
    }

}

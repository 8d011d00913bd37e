package app.feature.splash

import data.repository.SecureTokenStorage
import feature.base.BaseViewModel

class SplashViewModel(
        private val secureTokenStorage: SecureTokenStorage
) : BaseViewModel() {

    /**
     * True when an OAuth token is stored, i.e. the user has logged in.
     */
    fun hasToken(): Boolean = secureTokenStorage.getToken() != null
}

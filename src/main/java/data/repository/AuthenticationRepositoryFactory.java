/*
 * Provider that builds a new AuthenticationRepository on each get call, asking both providers for
 * the API client and the token storage at that moment. Nothing is cached here, so any sharing
 * comes from the providers.
 */
package data.repository;

import javax.inject.Provider;

import app.data.service.OAuthApi;

public final class AuthenticationRepositoryFactory implements Provider {

    public final Provider<OAuthApi> clientProvider;

    public final Provider<SecureTokenStorage> preferencesProvider;

    @Override
    public Object get() {
        return (AuthenticationRepository)(new AuthenticationRepository(clientProvider.get(), preferencesProvider.get()));
    }

    public AuthenticationRepositoryFactory(Provider<OAuthApi> clientProvider, Provider<SecureTokenStorage> preferencesProvider) {
        this.clientProvider = clientProvider;
        this.preferencesProvider = preferencesProvider;
    }
}

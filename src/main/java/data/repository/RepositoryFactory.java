package data.repository;

import app.data.service.OAuthApi;

public final class RepositoryFactory implements i.a.a {

    public final i.a.a<OAuthApi> clientProvider;

    public final i.a.a<SecureTokenStorage> preferencesProvider;

    @Override
    public Object get() {
        // Each call builds a fresh AuthenticationRepository from the OAuth API and token storage;
        // nothing is cached here.
        return (AuthenticationRepository)(new AuthenticationRepository(clientProvider.get(), preferencesProvider.get()));
    }

    public RepositoryFactory(i.a.a<OAuthApi> clientProvider, i.a.a<SecureTokenStorage> preferencesProvider) {
        this.clientProvider = clientProvider;
        this.preferencesProvider = preferencesProvider;
    }
}

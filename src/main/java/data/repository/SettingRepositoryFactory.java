/*
 * Provider that builds a new SettingRepository on each get call from the authentication repository
 * and settings API its providers return. Nothing is cached here, so sharing depends on those
 * providers.
 */
package data.repository;

import javax.inject.Provider;

import app.data.service.SettingsApi;

public final class SettingRepositoryFactory implements Provider {

    public final Provider<AuthenticationRepository> repositoryProvider;

    public final Provider<SettingsApi> retrofitProvider;

    @Override
    public Object get() {
        return (SettingRepository)(new SettingRepository(repositoryProvider.get(), retrofitProvider.get()));
    }

    public SettingRepositoryFactory(Provider<AuthenticationRepository> repositoryProvider, Provider<SettingsApi> retrofitProvider) {
        this.repositoryProvider = repositoryProvider;
        this.retrofitProvider = retrofitProvider;
    }
}

package data.repository;

import app.data.service.SettingsApi;

public final class ApiServiceFactory implements i.a.a {

    public final i.a.a<AuthenticationRepository> repositoryProvider;

    public final i.a.a<SettingsApi> retrofitProvider;

    @Override
    public Object get() {
        // Each call builds a fresh SettingRepository, with retrofitProvider supplying its
        // SettingsApi; nothing is cached here.
        return (SettingRepository)(new SettingRepository(repositoryProvider.get(), retrofitProvider.get()));
    }

    public ApiServiceFactory(i.a.a<AuthenticationRepository> repositoryProvider, i.a.a<SettingsApi> retrofitProvider) {
        this.repositoryProvider = repositoryProvider;
        this.retrofitProvider = retrofitProvider;
    }
}

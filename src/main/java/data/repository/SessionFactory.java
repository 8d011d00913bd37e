package data.repository;

import app.data.service.DeviceApi;

public final class SessionFactory implements i.a.a {

    public final i.a.a<AuthenticationRepository> repositoryProvider;

    public final i.a.a<DeviceApi> locationProvider;

    @Override
    public Object get() {
        // Each call builds a fresh DeviceRepository, with locationProvider supplying its
        // DeviceApi; nothing is cached here.
        return (DeviceRepository)(new DeviceRepository(repositoryProvider.get(), locationProvider.get()));
    }

    public SessionFactory(i.a.a<AuthenticationRepository> repositoryProvider, i.a.a<DeviceApi> locationProvider) {
        this.repositoryProvider = repositoryProvider;
        this.locationProvider = locationProvider;
    }
}

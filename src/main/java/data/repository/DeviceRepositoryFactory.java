/*
 * Provider that builds a new DeviceRepository on each get call from the authentication repository
 * and the device API its two providers return. Nothing is cached here, so sharing depends on those
 * providers.
 */
package data.repository;

import javax.inject.Provider;

import app.data.service.DeviceApi;

public final class DeviceRepositoryFactory implements Provider {

    public final Provider<AuthenticationRepository> repositoryProvider;

    public final Provider<DeviceApi> locationProvider;

    @Override
    public Object get() {
        return (DeviceRepository)(new DeviceRepository(repositoryProvider.get(), locationProvider.get()));
    }

    public DeviceRepositoryFactory(Provider<AuthenticationRepository> repositoryProvider, Provider<DeviceApi> locationProvider) {
        this.repositoryProvider = repositoryProvider;
        this.locationProvider = locationProvider;
    }
}

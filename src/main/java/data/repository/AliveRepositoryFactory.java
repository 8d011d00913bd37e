/*
 * Builds an AliveRepository from providers of the authentication repository, the alive API and the
 * location repository. As a raw Provider, its get() returns Object. AppComponent wraps it in
 * DoubleCheck, and that wrapper is what keeps one repository for the app.
 */
package data.repository;

import javax.inject.Provider;

import app.data.service.AliveApi;

public final class AliveRepositoryFactory implements Provider {

    public final Provider<AuthenticationRepository> helperProvider;

    public final Provider<AliveApi> serviceProvider;

    public final Provider<LocationRepository> ownerProvider;

    @Override
    public Object get() {
        // Each call builds a new AliveRepository and caches nothing. The three providers are read
        // in constructor-argument order.
        return (AliveRepository)(new AliveRepository(helperProvider.get(), serviceProvider.get(), ownerProvider.get()));
    }

    public AliveRepositoryFactory(Provider<AuthenticationRepository> helperProvider, Provider<AliveApi> serviceProvider, Provider<LocationRepository> ownerProvider) {
        this.helperProvider = helperProvider;
        this.serviceProvider = serviceProvider;
        this.ownerProvider = ownerProvider;
    }
}

package data.repository;

import app.data.service.LocationApi;

public final class LocationHelperFactory implements i.a.a {

    public final i.a.a<AuthenticationRepository> helperProvider;

    public final i.a.a<LocationApi> serviceProvider;

    public final i.a.a<LocationRepository> ownerProvider;

    @Override
    public Object get() {
        // Each call builds a new AliveRepository and caches nothing. The three providers are read
        // in constructor-argument order.
        return (AliveRepository)(new AliveRepository(helperProvider.get(), serviceProvider.get(), ownerProvider.get()));
    }

    public LocationHelperFactory(i.a.a<AuthenticationRepository> helperProvider, i.a.a<LocationApi> serviceProvider, i.a.a<LocationRepository> ownerProvider) {
        this.helperProvider = helperProvider;
        this.serviceProvider = serviceProvider;
        this.ownerProvider = ownerProvider;
    }
}

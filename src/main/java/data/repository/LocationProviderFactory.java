package data.repository;

import nl.boikbenok.BiboApplication;

public final class LocationProviderFactory implements i.a.a {

    public final i.a.a<BiboApplication> applicationProvider;

    @Override
    public Object get() {
        // Each call builds a new LocationRepository bound to the application; this factory caches
        // nothing.
        return (LocationRepository)(new LocationRepository(applicationProvider.get()));
    }

    public LocationProviderFactory(final i.a.a<BiboApplication> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }
}

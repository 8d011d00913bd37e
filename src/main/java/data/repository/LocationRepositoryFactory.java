/*
 * Provider that builds a new LocationRepository from the application object on every get call; no
 * instance is cached here.
 */
package data.repository;

import javax.inject.Provider;

import nl.boikbenok.BiboApplication;

public final class LocationRepositoryFactory implements Provider {

    public final Provider<BiboApplication> applicationProvider;

    @Override
    public Object get() {
        return (LocationRepository)(new LocationRepository(applicationProvider.get()));
    }

    public LocationRepositoryFactory(final Provider<BiboApplication> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }
}

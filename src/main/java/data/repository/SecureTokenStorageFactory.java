/*
 * Provider that builds a new SecureTokenStorage on each get call from the application object and
 * Gson instance its providers return. Nothing is cached here, so sharing depends on the providers.
 */
package data.repository;

import javax.inject.Provider;

import com.google.gson.Gson;

import nl.boikbenok.BiboApplication;

public final class SecureTokenStorageFactory implements Provider {

    public final Provider<BiboApplication> applicationProvider;

    public final Provider<Gson> gsonProvider;

    @Override
    public Object get() {
        return (SecureTokenStorage)(new SecureTokenStorage(applicationProvider.get(), gsonProvider.get()));
    }

    public SecureTokenStorageFactory(Provider<BiboApplication> applicationProvider, Provider<Gson> gsonProvider) {
        this.applicationProvider = applicationProvider;
        this.gsonProvider = gsonProvider;
    }
}

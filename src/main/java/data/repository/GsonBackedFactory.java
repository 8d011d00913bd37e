package data.repository;

import com.google.gson.Gson;

import nl.boikbenok.BiboApplication;

public final class GsonBackedFactory implements i.a.a {

    public final i.a.a<BiboApplication> applicationProvider;

    public final i.a.a<Gson> gsonProvider;

    @Override
    public Object get() {
        // Each call builds a fresh SecureTokenStorage from the application and Gson; this factory
        // caches nothing.
        return (SecureTokenStorage)(new SecureTokenStorage(applicationProvider.get(), gsonProvider.get()));
    }

    public GsonBackedFactory(i.a.a<BiboApplication> applicationProvider, i.a.a<Gson> gsonProvider) {
        this.applicationProvider = applicationProvider;
        this.gsonProvider = gsonProvider;
    }
}

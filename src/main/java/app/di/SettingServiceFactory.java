/*
 * Each get call takes the Retrofit from retrofitProvider and asks Retrofit.create for a proxy
 * implementing SettingsApi. That proxy uses the Retrofit's client, base URL and converter.
 */
package app.di;

import javax.inject.Provider;

import app.data.service.SettingsApi;
import retrofit2.Retrofit;

public final class SettingServiceFactory implements Provider {
  public final AuthModule module;

  public final Provider<Retrofit> retrofitProvider;

  public SettingServiceFactory(AuthModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    Object service = retrofit.create(SettingsApi.class);
    return (SettingsApi) service;
  }
}

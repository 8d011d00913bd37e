/*
 * Each get call takes the Retrofit from retrofitProvider and asks Retrofit.create for a proxy
 * implementing OAuthApi. That proxy uses the Retrofit's client, base URL and converter.
 */
package app.di;

import javax.inject.Provider;

import app.data.service.OAuthApi;
import retrofit2.Retrofit;

public final class AuthenticationServiceFactory implements Provider {
  public final AuthModule module;

  public final Provider<Retrofit> retrofitProvider;

  public AuthenticationServiceFactory(AuthModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    Object service = retrofit.create(OAuthApi.class);
    return (OAuthApi) service;
  }
}

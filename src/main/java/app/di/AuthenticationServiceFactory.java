package app.di;

import app.data.remote.service.AuthenticationService;
import n.a0;

/**
 * Each get() asks the Retrofit instance for an AuthenticationService. The cast fails if another
 * type comes back.
 */
public final class AuthenticationServiceFactory implements i.a.a {
  public final AuthModule module;

  public final i.a.a<a0> retrofitProvider;

  public AuthenticationServiceFactory(AuthModule module,
      i.a.a<a0> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    a0 retrofit = retrofitProvider.get();
    Object service = retrofit.b(AuthenticationService.class);
    return (AuthenticationService) service;
  }
}

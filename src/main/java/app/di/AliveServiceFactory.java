package app.di;

import app.data.remote.service.AliveService;
import n.a0;

/**
 * Each get() asks the Retrofit instance for an AliveService. The cast fails if another type comes
 * back.
 */
public final class AliveServiceFactory implements i.a.a {
  public final AuthModule module;

  public final i.a.a<a0> retrofitProvider;

  public AliveServiceFactory(AuthModule module, i.a.a<a0> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    a0 retrofit = retrofitProvider.get();
    Object service = retrofit.b(AliveService.class);
    return (AliveService) service;
  }
}

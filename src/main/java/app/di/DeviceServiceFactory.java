package app.di;

import app.data.remote.service.DeviceService;
import n.a0;

/**
 * Each get() asks the Retrofit instance for a DeviceService. The cast fails if another type comes
 * back.
 */
public final class DeviceServiceFactory implements i.a.a {
  public final AuthModule module;

  public final i.a.a<a0> retrofitProvider;

  public DeviceServiceFactory(AuthModule module, i.a.a<a0> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    a0 retrofit = retrofitProvider.get();
    Object service = retrofit.b(DeviceService.class);
    return (DeviceService) service;
  }
}

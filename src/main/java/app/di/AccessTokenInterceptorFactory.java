package app.di;

import app.data.service.TokenProvider;
import app.network.auth.AuthInterceptor;

/**
 * Builds a new AuthInterceptor on every get(), using a TokenProvider fetched each time.
 */
public final class AccessTokenInterceptorFactory implements i.a.a {
  public final AuthModule module;

  public final i.a.a<TokenProvider> tokenProvider;

  public AccessTokenInterceptorFactory(AuthModule module,
      i.a.a<TokenProvider> tokenProvider) {
    this.module = module;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public Object get() {
    TokenProvider accessTokenProvider = tokenProvider.get();
    return new AuthInterceptor(accessTokenProvider);
  }
}

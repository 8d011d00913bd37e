/*
 * Each get call takes a TokenProvider from tokenProvider and wraps it in a new AuthInterceptor,
 * the type OkHttpClientFactory adds as its last application interceptor.
 */
package app.di;

import javax.inject.Provider;

import app.data.service.TokenProvider;
import app.network.auth.AuthInterceptor;

public final class AccessTokenInterceptorFactory implements Provider {
  public final AuthModule module;

  public final Provider<TokenProvider> tokenProvider;

  public AccessTokenInterceptorFactory(AuthModule module,
      Provider<TokenProvider> tokenProvider) {
    this.module = module;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public Object get() {
    TokenProvider accessTokenProvider = tokenProvider.get();
    return new AuthInterceptor(accessTokenProvider);
  }
}

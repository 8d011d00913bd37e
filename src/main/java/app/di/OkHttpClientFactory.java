package app.di;

import com.google.gson.Gson;

import app.network.auth.AuthInterceptor;
import app.network.auth.TokenAuthenticator;
import l.a0;

import nl.boikbenok.BiboApplication;

/**
 * Builds a new client on each get().
 */
public final class OkHttpClientFactory implements i.a.a {
  public final AuthModule module;

  public final i.a.a<BiboApplication> applicationProvider;

  public final i.a.a<AuthInterceptor> interceptorProvider;

  public final i.a.a<TokenAuthenticator> authenticatorProvider;

  public final i.a.a<Gson> gsonProvider;

  public OkHttpClientFactory(AuthModule module, i.a.a<BiboApplication> applicationProvider,
      i.a.a<AuthInterceptor> interceptorProvider,
      i.a.a<TokenAuthenticator> authenticatorProvider, i.a.a<Gson> gsonProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.interceptorProvider = interceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Object get() {
    BiboApplication application = applicationProvider.get();
    AuthInterceptor accessTokenInterceptor = interceptorProvider.get();
    TokenAuthenticator accessTokenAuthenticator = authenticatorProvider.get();
    Gson gson = gsonProvider.get();
    // logging interceptor set to log nothing
    l.n0.a loggingInterceptor = new l.n0.a(null, 1);
    l.n0.a.a_2 level = l.n0.a.a_2.NONE;
    loggingInterceptor.c = level;
    a0.a builder = new a0.a();
    // Interceptors are added in this order: logging, then the request interceptor, then the access
    // token interceptor.
    builder.a(loggingInterceptor);
    builder.a(new RequestInterceptor());
    builder.a(accessTokenInterceptor);
    builder.g = accessTokenAuthenticator;
    a0 client = new a0(builder);
    l.p dispatcher = client.e;
    // The value is written while the dispatcher's lock is held, and b() is called after the lock
    // is released.
    synchronized (dispatcher) {
      dispatcher.a = 4;
    }
    dispatcher.b();
    return client;
  }
}

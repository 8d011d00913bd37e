/*
 * Assembles an OkHttp client from its providers. It chains logging, HeaderInterceptor and the
 * access-token interceptor, installs the token authenticator and caps concurrent requests. Each
 * get call builds a new client.
 */
package app.di;

import javax.inject.Provider;

import com.google.gson.Gson;

import app.network.auth.AuthInterceptor;
import app.network.auth.TokenAuthenticator;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import nl.boikbenok.BiboApplication;

public final class OkHttpClientFactory implements Provider {
  public final AuthModule module;

  public final Provider<BiboApplication> applicationProvider;

  public final Provider<AuthInterceptor> interceptorProvider;

  public final Provider<TokenAuthenticator> authenticatorProvider;

  public final Provider<Gson> gsonProvider;

  public OkHttpClientFactory(AuthModule module, Provider<BiboApplication> applicationProvider,
      Provider<AuthInterceptor> interceptorProvider,
      Provider<TokenAuthenticator> authenticatorProvider, Provider<Gson> gsonProvider) {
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
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // Application interceptors run in the order they are added, so logging sees each request first
    // and HeaderInterceptor runs before the access-token interceptor.
    builder.addInterceptor(loggingInterceptor);
    builder.addInterceptor(new HeaderInterceptor());
    builder.addInterceptor(accessTokenInterceptor);
    // OkHttp calls the authenticator when a response comes back 401. The authenticator can return
    // a retried request or null to give up.
    builder.authenticator(accessTokenAuthenticator);
    OkHttpClient client = builder.build();
    Dispatcher dispatcher = client.dispatcher();
    // At most four requests run at once across all hosts. Further calls wait in the dispatcher's
    // queue.
    dispatcher.setMaxRequests(4);
    return client;
  }
}

/*
 * Each get call builds a new Retrofit on the OkHttp client from okHttpClientProvider, converting
 * request and response bodies with the Gson from gsonProvider.
 */
package app.di;

import javax.inject.Provider;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory implements Provider {
  public final AuthModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<Gson> gsonProvider;

  public RetrofitFactory(AuthModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Object get() {
    OkHttpClient okHttpClient = okHttpClientProvider.get();
    // A base URL given through the property must end in a slash, or Retrofit's builder throws when
    // the URL is set.
    Gson gson = gsonProvider.get();
    // The base URL comes from the api.url system property, defaulting to the production host.
    Retrofit retrofit = new Retrofit.Builder().client(okHttpClient)
        .baseUrl(System.getProperty("api.url", "https://api.app.example/"))
        .addConverterFactory(GsonConverterFactory.create(gson)).build();
    return retrofit;
  }
}

package app.di;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import l.a0;

import n.w;

/**
 * Builds a new Retrofit instance on each get() from the injected client and Gson.
 */
public final class RetrofitFactory implements i.a.a {
  public final AuthModule module;

  public final i.a.a<a0> okHttpClientProvider;

  public final i.a.a<Gson> gsonProvider;

  public RetrofitFactory(AuthModule module, i.a.a<a0> okHttpClientProvider,
      i.a.a<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Object get() {
    a0 okHttpClient = okHttpClientProvider.get();
    Gson gson = gsonProvider.get();
    w platform = w.c;
    ArrayList converterFactories = new ArrayList<>();
    ArrayList callAdapterFactories = new ArrayList<>();
    l.w.a urlBuilder = new l.w.a();
    urlBuilder.d(null, "https://api.app.example/");
    l.w baseUrl = urlBuilder.a();
    List<String> pathSegments = baseUrl.g;
    // The base URL must end in a slash. A last path segment of "" passes, while "v1" throws
    // IllegalArgumentException.
    if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
      throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
    }
    converterFactories.add(new n.f0.a.a(gson));
    Executor executor = platform.a();
    ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
    n.i_2 defaultCallAdapterFactory = new n.i_2(executor);
    // There are no custom call adapters, so the list holds only the defaults: two when the
    // platform flag is set, otherwise one.
    allCallAdapterFactories.addAll(platform.a
        ? Arrays.asList(new n.e_2.a[]{n.g_2.a, defaultCallAdapterFactory})
        : Collections.singletonList(defaultCallAdapterFactory));
    // Capacity is the number of converters plus one plus the flag. With the single Gson converter
    // and the flag set, that is 3.
    ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
    // This converter sits ahead of the Gson converter in the list.
    allConverterFactories.add(new n.c());
    allConverterFactories.addAll(converterFactories);
    allConverterFactories.addAll(platform.a ? Collections.singletonList(n.s.a) : Collections.emptyList());
    // Both factory lists are wrapped as unmodifiable before they are passed on.
    n.a0 retrofit = new n.a0(okHttpClient, baseUrl, Collections.unmodifiableList(allConverterFactories),
        Collections.unmodifiableList(allCallAdapterFactories), executor, false);
    return retrofit;
  }
}

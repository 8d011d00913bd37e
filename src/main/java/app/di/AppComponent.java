/*
 * Builds the whole dependency graph once, when the application is created, in a fixed chain: Gson
 * and token storage feed the token provider, which feeds the auth interceptor and authenticator of
 * the one OkHttpClient, whose Retrofit instance creates each API, and the APIs feed the
 * repositories. The repositories back a ViewModelFactory keyed by view-model class and a
 * DispatchingAndroidInjector keyed by screen class. Injection runs through injectActivity or
 * injectFragment, which give every mapped screen the same ViewModelFactory and each activity the
 * same EventRepository.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import app.data.service.AccessTokenProviderImpl;
import app.data.service.AliveApi;
import app.data.service.DeviceApi;
import app.data.service.EventApi;
import app.data.service.OAuthApi;
import app.data.service.SettingsApi;
import app.data.service.TokenProvider;
import app.feature.forgotpassword.ForgotPasswordViewModel;
import app.feature.forgotpassword.ForgotPasswordViewModelProvider;
import app.feature.login.LoginViewModel;
import app.feature.login.LoginViewModelProvider;
import app.feature.splash.SplashViewModel;
import app.network.auth.AuthInterceptor;
import app.network.auth.TokenAuthenticator;
import bibo.app.feature.permission.request.PermissionViewModel;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import data.repository.AliveRepository;
import data.repository.AliveRepositoryFactory;
import data.repository.AuthenticationRepository;
import data.repository.AuthenticationRepositoryFactory;
import data.repository.DeviceRepository;
import data.repository.DeviceRepositoryFactory;
import data.repository.EventRepository;
import data.repository.LocationRepository;
import data.repository.LocationRepositoryFactory;
import data.repository.SecureTokenStorage;
import data.repository.SecureTokenStorageFactory;
import data.repository.SettingRepository;
import data.repository.SettingRepositoryFactory;
import feature.base.BaseActivity;
import feature.base.BaseFragment;
import feature.main.MainViewModel;
import feature.main.MainViewModelProvider;
import feature.settings.sheet.SettingsBottomSheet;
import feature.settings.sheet.SettingsViewModel;
import nl.boikbenok.BiboApplication;
import nl.boikbenok.feature.authentication.forgot_password.ForgotPasswordActivity;
import nl.boikbenok.feature.authentication.login.LoginActivity;
import nl.boikbenok.feature.main.MainActivity;
import nl.boikbenok.feature.permission.PermissionActivity;
import nl.boikbenok.feature.splash.SplashActivity;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The application's object graph, written out the way Dagger would generate it: each factory is
 * created once, the singletons are double-checked, and every injected activity and the settings
 * sheet get their @Inject fields through the subcomponent factory that the injector maps them to.
 */
public final class AppComponent {

  public final DispatchingAndroidInjector<Object> androidInjector;

  private final ViewModelFactory viewModelFactory;

  /**
   * A field rather than a local, and not final, because the token provider's lambda reads it only
   * when its Lazy is first resolved. By then the constructor has assigned it below, so the token
   * provider can be declared before the repository it refreshes through.
   */
  private Provider<AuthenticationRepository> authenticationRepositoryProvider;

  /**
   * Double-checked, so every injected activity gets the same EventRepository instance.
   */
  private final Provider<EventRepository> eventRepositoryProvider;

  public AppComponent(BiboApplication application) {
    AuthModule module = new AuthModule();
    // Always returns the instance being constructed, so every factory that takes the application
    // sees the one passed in.
    Provider<BiboApplication> applicationProvider = () -> application;
    // single wraps each factory in DoubleCheck: the first get() builds the object and each later
    // get() returns it, so two repositories asking for Gson share one.
    Provider<Gson> gsonProvider = single(new GsonFactory(module));
    Provider<SecureTokenStorage> secureTokenStorageProvider =
        single(new SecureTokenStorageFactory(applicationProvider, gsonProvider));
    // The token provider refreshes through the authentication repository, which needs the client
    // that the token provider is part of: the Lazy breaks the cycle.
    Provider<TokenProvider> tokenProvider = single(() -> new AccessTokenProviderImpl(application,
        gsonProvider.get(), DoubleCheck.lazy(() -> authenticationRepositoryProvider.get())));
    // Only cast, not single: nothing here memoizes the interceptor or authenticator, so each get()
    // goes to its factory. Both share the one double-checked token provider.
    Provider<AuthInterceptor> interceptorProvider = cast(new AccessTokenInterceptorFactory(module, tokenProvider));
    Provider<TokenAuthenticator> authenticatorProvider =
        cast(new AccessTokenAuthenticatorFactory(module, tokenProvider));
    Provider<OkHttpClient> okHttpClientProvider = single(new OkHttpClientFactory(module,
        applicationProvider, interceptorProvider, authenticatorProvider, gsonProvider));
    // Every API below is created from this one Retrofit, so all of them share the client's
    // interceptor and authenticator.
    Provider<Retrofit> retrofitProvider = single(new RetrofitFactory(module, okHttpClientProvider, gsonProvider));
    Provider<AliveApi> aliveApiProvider = single(new AliveServiceFactory(module, retrofitProvider));
    Provider<OAuthApi> oAuthApiProvider = single(new AuthenticationServiceFactory(module, retrofitProvider));
    Provider<DeviceApi> deviceApiProvider = single(new DeviceServiceFactory(module, retrofitProvider));
    Provider<SettingsApi> settingsApiProvider = single(new SettingServiceFactory(module, retrofitProvider));
    // Built directly from Retrofit rather than through a module factory, but still memoized by
    // single.
    Provider<EventApi> eventApiProvider = single(() -> retrofitProvider.get().create(EventApi.class));

    // From here on the Lazy inside the token provider can resolve. Every repository and view model
    // below reads this same memoized instance.
    authenticationRepositoryProvider = single(new AuthenticationRepositoryFactory(oAuthApiProvider, secureTokenStorageProvider));
    // A local alias of the same provider, used by the factories and lambdas that follow.
    Provider<AuthenticationRepository> authentication = authenticationRepositoryProvider;
    Provider<LocationRepository> locationRepositoryProvider = single(new LocationRepositoryFactory(applicationProvider));
    Provider<AliveRepository> aliveRepositoryProvider =
        single(new AliveRepositoryFactory(authentication, aliveApiProvider, locationRepositoryProvider));
    Provider<DeviceRepository> deviceRepositoryProvider = single(new DeviceRepositoryFactory(authentication, deviceApiProvider));
    Provider<SettingRepository> settingRepositoryProvider = single(new SettingRepositoryFactory(authentication, settingsApiProvider));
    // The lambda defers construction to the first get(), which reads the event API, the
    // authentication repository and the location repository in that order.
    eventRepositoryProvider = single(() -> new EventRepository(eventApiProvider.get(), authentication.get(),
        locationRepositoryProvider.get()));

    // LinkedHashMap keeps insertion order; each key is the view-model class a screen asks the
    // factory for.
    Map<Class<? extends ViewModel>, Provider<ViewModel>> creators = new LinkedHashMap<>();
    creators.put(MainViewModel.class, cast(new MainViewModelProvider(deviceRepositoryProvider,
        secureTokenStorageProvider, aliveRepositoryProvider, authentication)));
    creators.put(LoginViewModel.class, cast(new LoginViewModelProvider(authentication)));
    creators.put(ForgotPasswordViewModel.class, cast(new ForgotPasswordViewModelProvider(authentication)));
    // These lambdas are not memoized: each get() builds a new view model, while the repositories
    // it takes are shared.
    creators.put(SettingsViewModel.class,
        () -> new SettingsViewModel(authentication.get(), settingRepositoryProvider.get()));
    creators.put(SplashViewModel.class, () -> new SplashViewModel(secureTokenStorageProvider.get()));
    // PermissionViewModel takes no arguments, so its constructor reference serves as the provider.
    creators.put(PermissionViewModel.class, PermissionViewModel::new);
    viewModelFactory = new ViewModelFactory(creators);

    // Keys are the exact classes being injected. An instance whose class is not a key gets no
    // factory from this map.
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new LinkedHashMap<>();
    injectors.put(SplashActivity.class, cast(new StorageSubcomponentProvider(this)));
    injectors.put(LoginActivity.class, cast(new OAuthSubcomponentProvider(this)));
    injectors.put(ForgotPasswordActivity.class, cast(new BarcodeSubcomponentProvider(this)));
    injectors.put(MainActivity.class, cast(new CameraSubcomponentProvider(this)));
    injectors.put(PermissionActivity.class, cast(new PermissionsSubcomponentProvider(this)));
    injectors.put(SettingsBottomSheet.class, cast(new PickerSubcomponentProvider(this)));
    // The empty second map means there are no string-keyed injectors, so only the class-keyed map
    // is used.
    androidInjector = DispatchingAndroidInjector_Factory.newInstance(injectors, Collections.emptyMap());
  }

  /**
   * Unchecked: no runtime check is made here. A provider of the wrong type fails with a
   * ClassCastException only where its result is used.
   */
  @SuppressWarnings("unchecked")
  private static <T> Provider<T> cast(Provider<?> provider) {
    return (Provider<T>) provider;
  }

  /**
   * DoubleCheck.provider memoizes with double-checked locking, so concurrent first calls still
   * build just one instance.
   */
  private static <T> Provider<T> single(Provider<?> provider) {
    return DoubleCheck.provider(AppComponent.<T>cast(provider));
  }

  /**
   * Sets, in this order, the activity's AndroidInjector field, the shared ViewModelFactory and the
   * shared EventRepository.
   */
  private void injectActivity(BaseActivity<?, ?> activity) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, androidInjector);
    activity.setViewModelFactory(viewModelFactory);
    activity.setEventRepository(eventRepositoryProvider.get());
  }

  /**
   * Fragments receive only the ViewModelFactory: no injector and no event repository.
   */
  private void injectFragment(BaseFragment<?, ?> fragment) {
    fragment.setViewModelFactory(viewModelFactory);
  }

  /**
   * Injects an activity's @Inject fields; each activity has its own subclass, as Dagger would.
   */
  private abstract class ActivityInjectorFactory<T extends BaseActivity<?, ?>> implements AndroidInjector.Factory<T> {
    /**
     * The instance is ignored. The returned injector is injectActivity bound to this component,
     * which is later called with the same activity.
     */
    @Override
    public AndroidInjector<T> create(T instance) {
      return AppComponent.this::injectActivity;
    }
  }

  /**
   * Each subclass only fixes the activity type for its entry in the injector map; the constructor
   * argument is not used.
   */
  public final class StorageSubcomponentFactory extends ActivityInjectorFactory<SplashActivity> {
    public StorageSubcomponentFactory(Object unused) {
    }
  }

  public final class OAuthSubcomponentFactory extends ActivityInjectorFactory<LoginActivity> {
    public OAuthSubcomponentFactory(Object unused) {
    }
  }

  public final class BarcodeSubcomponentFactory extends ActivityInjectorFactory<ForgotPasswordActivity> {
    public BarcodeSubcomponentFactory(Object unused) {
    }
  }

  public final class CameraSubcomponentFactory extends ActivityInjectorFactory<MainActivity> {
    public CameraSubcomponentFactory(Object unused) {
    }
  }

  public final class PermissionsSubcomponentFactory extends ActivityInjectorFactory<PermissionActivity> {
    public PermissionsSubcomponentFactory(Object unused) {
    }
  }

  /**
   * Not an ActivityInjectorFactory, because the settings sheet is injected through injectFragment.
   * That method reference compiles only because SettingsBottomSheet is a BaseFragment.
   */
  public final class PickerSubcomponentFactory implements AndroidInjector.Factory<SettingsBottomSheet> {
    public PickerSubcomponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<SettingsBottomSheet> create(SettingsBottomSheet instance) {
      return AppComponent.this::injectFragment;
    }
  }
}

/*
 * Starts Sentry, then builds the AppComponent whose dispatching injector dagger-android asks for
 * when screens are injected.
 */
package nl.boikbenok;

import android.app.Application;

import app.di.AppComponent;
import app.monitoring.SentryConfig;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import io.sentry.android.core.SentryAndroid;

public class BiboApplication extends Application implements HasAndroidInjector {

    private AppComponent component;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        super.onCreate();
        SentryAndroid.init(this, SentryConfig.instance);
        component = new AppComponent(this);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // The component is built in onCreate, so this returns a usable injector only after
        // onCreate has run.
        return component.androidInjector;
    }
}

/*
 * Shared Sentry options callback. configure casts the options to SentryAndroidOptions, which
 * throws for any other type, then sets the DSN, turns off ANR reporting and tags events with the
 * release environment.
 */
package app.monitoring;

import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

public final class SentryConfig implements Sentry.OptionsConfiguration {

    public static final SentryConfig instance;

    static {
        instance = new SentryConfig();
    }

    @Override
    public final void configure(final SentryOptions options) {
        final SentryAndroidOptions androidOptions = (SentryAndroidOptions) options;
        androidOptions.setDsn("https://SENTRY_PUBLIC_KEY@sentry.example/SENTRY_PROJECT_ID");
        androidOptions.setAnrEnabled(false);
        androidOptions.setEnvironment("release");
    }

}

/*
 * Opens a web page in a browser custom tab on click. The URL is the fixed base address combined by
 * concatenation with the Accept-Language tag of the default locale, so the page follows the
 * device language. The custom-tab intent is assembled field by field: toolbar colour from
 * colorAccent, share menu item off, instant apps on, and a session entry added when none exists.
 */
package app.feature.login;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import app.di.LocaleExtensionsKt;

import nl.boikbenok.R;
import nl.boikbenok.feature.authentication.login.LoginActivity;

public final class LoginHelpClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginHelpClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        LoginActivity this_$receiver = this.activity;
        int noFlags = LoginActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        Context context = this_$receiver;
        // The locale is read at click time, so a language change applies on the next click without
        // recreating the screen.
        Locale locale = Locale.getDefault();
        String url = "https://register.service.example/" + LocaleExtensionsKt.toAcceptLanguage(locale);
        // opens the page in a custom tab
        Intent intent = new Intent("android.intent.action.VIEW");
        Bundle bundle = new Bundle();
        Integer toolbarColor = ContextCompat.getColor(context, R.color.colorAccent) | -16777216;
        if (toolbarColor != null) {
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor.intValue());
        }
        intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false);
        // A custom-tab intent has to carry the session key. When none is present, the key is added
        // with a null binder.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle2 = new Bundle();
            bundle2.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle2);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        // The colour bundle is merged after the empty one, so its toolbar colour is the value the
        // tab receives.
        intent.putExtras(bundle);
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 2);
        // The URI is set after all extras. The VIEW action is then resolved against it by
        // whichever browser handles the link.
        intent.setData(Uri.parse(url));
        context.startActivity(intent, null);
    }
}

/*
 * Moves from the login screen to MainActivity once a non-null OAuthToken is handed in. A null
 * token does nothing, so the login screen stays open.
 */
package app.feature.login;

import android.content.Intent;

import app.network.model.OAuthToken;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import nl.boikbenok.feature.authentication.login.LoginActivity;
import nl.boikbenok.feature.main.MainActivity;

public final class LoginSuccessObserver implements Observer {

    public final LoginActivity activity;

    public LoginSuccessObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        LoginActivity this_$receiver = this.activity;
        OAuthToken oAuthToken = (OAuthToken) obj;
        int noFlags = LoginActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        if (oAuthToken != null) {
            LoginActivity loginActivity = this_$receiver;
            loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
            // finishAffinity runs after startActivity. It closes the login screen and the
            // activities below it that share its affinity, so pressing back in MainActivity cannot
            // return to login.
            this_$receiver.finishAffinity();
        }
    }
}

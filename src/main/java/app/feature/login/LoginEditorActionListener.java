/*
 * Starts a login through LoginViewModel.login when the keyboard's done action fires in the
 * attached field. Every other editor action is left unhandled.
 */
package app.feature.login;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import nl.boikbenok.feature.authentication.login.LoginActivity;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {

    public final LoginActivity activity;

    public LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        LoginActivity this_$receiver = this.activity;
        int noFlags = LoginActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        // 6 is the IME "done" action
        if (actionId != 6) {
            // Other action codes fall through to the TextView's own handling.
            return false;
        }
        ((LoginViewModel) this_$receiver.getViewModel()).login();
        // Returning true consumes the action, so the done key triggers only the login.
        return true;
    }
}

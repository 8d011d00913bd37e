/*
 * Handles the result that comes back to the login screen. When the result code is -1, it posts a
 * success message with the forgot-password success title and body onto the LoginViewModel's
 * message holder.
 */
package app.feature.login;

import app.repository.RepositoryMessage;

import j.l.c.h_2;

import nl.boikbenok.R;
import nl.boikbenok.feature.authentication.login.LoginActivity;

public final class LoginResultListener implements e.a.e.b {

    public final LoginActivity activity;

    public LoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        LoginActivity this_$receiver = this.activity;
        e.a.e.a result = (e.a.e.a) obj;
        int noFlags = LoginActivity.NO_FLAGS;
        h_2.e(this_$receiver, "this$0");
        // -1 is RESULT_OK
        if (result.e == -1) {
            ((LoginViewModel) this_$receiver.getViewModel()).message.i(new RepositoryMessage(Integer.valueOf(R.string.forgot_password_success_body), Integer.valueOf(R.string.forgot_password_success_title), 0, null, 12));
        }
    }
}

/*
 * Opens ForgotPasswordActivity on click. It launches the screen through the activity's
 * forgotPasswordLauncher rather than startActivity, so that screen's result can return to the
 * login screen.
 */
package app.feature.login;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import nl.boikbenok.feature.authentication.forgot_password.ForgotPasswordActivity;
import nl.boikbenok.feature.authentication.login.LoginActivity;

public final class LoginForgotPasswordClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity this_$receiver = this.activity;
        int noFlags = LoginActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        // This explicit intent targets ForgotPasswordActivity and carries no extras, so that
        // screen gets no input from here.
        Intent intent = new Intent(this_$receiver, ForgotPasswordActivity.class);
        this_$receiver.forgotPasswordLauncher.launch(intent);
    }
}

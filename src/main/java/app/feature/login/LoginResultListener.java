/*
 * Handles the result that comes back to the login screen. When the result code is -1, it posts a
 * success message with the forgot-password success title and body onto the LoginViewModel's
 * message holder.
 */
package app.feature.login;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.repository.RepositoryMessage;

import kotlin.jvm.internal.Intrinsics;

import nl.boikbenok.R;
import nl.boikbenok.feature.authentication.login.LoginActivity;

public final class LoginResultListener implements ActivityResultCallback<ActivityResult> {

    public final LoginActivity activity;

    public LoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        LoginActivity this_$receiver = this.activity;
        int noFlags = LoginActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        // -1 is RESULT_OK
        if (result.getResultCode() == -1) {
            this_$receiver.getViewModel().dialog.setValue(new RepositoryMessage(Integer.valueOf(R.string.forgot_password_success_body), Integer.valueOf(R.string.forgot_password_success_title), R.string.general_ok, null));
        }
    }
}

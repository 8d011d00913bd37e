/*
 * Ends the forgot-password screen with result code -1 when it is handed Boolean true. Any other
 * value leaves the screen open.
 */
package app.feature.forgotpassword;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import nl.boikbenok.feature.authentication.forgot_password.ForgotPasswordActivity;

public final class ForgotPasswordResultObserver implements Observer {

    public final ForgotPasswordActivity activity;

    public ForgotPasswordResultObserver(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        ForgotPasswordActivity this_$receiver = this.activity;
        Boolean bool = (Boolean) obj;
        int noFlags = ForgotPasswordActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        if (!Boolean.TRUE.equals(bool)) {
            return;
        }
        // The result is set before finish so that it is delivered with the closing screen.
        // LoginResultListener checks for this same -1.
        this_$receiver.setResult(-1);
        this_$receiver.finish();
    }
}

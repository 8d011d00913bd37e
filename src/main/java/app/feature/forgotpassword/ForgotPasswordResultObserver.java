/*
 * Ends the forgot-password screen with result code -1 when it is handed Boolean true. Any other
 * value leaves the screen open.
 */
package app.feature.forgotpassword;

import e.o.t;

import j.l.c.h_2;

import nl.boikbenok.feature.authentication.forgot_password.ForgotPasswordActivity;

public final class ForgotPasswordResultObserver implements t {

    public final ForgotPasswordActivity activity;

    public ForgotPasswordResultObserver(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c(Object obj) {
        ForgotPasswordActivity this_$receiver = this.activity;
        Boolean bool = (Boolean) obj;
        int noFlags = ForgotPasswordActivity.NO_FLAGS;
        h_2.e(this_$receiver, "this$0");
        if (!h_2.a(bool, Boolean.TRUE)) {
            return;
        }
        // The result is set before finish so that it is delivered with the closing screen.
        // LoginResultListener checks for this same -1.
        this_$receiver.setResult(-1);
        this_$receiver.finish();
    }
}

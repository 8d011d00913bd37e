/*
 * Forwards a click on the view it is set on to the activity's back-press dispatcher. The
 * clicked view itself is never read.
 */
package app.feature.forgotpassword;

import android.view.View;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

import nl.boikbenok.feature.authentication.forgot_password.ForgotPasswordActivity;

public final class ForgotPasswordClickListener implements View.OnClickListener {

    public final ForgotPasswordActivity activity;

    public ForgotPasswordClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity this_$receiver = this.activity;
        int noFlags = ForgotPasswordActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        // The dispatcher is read at click time.
        this_$receiver.getOnBackPressedDispatcher().onBackPressed();
    }
}

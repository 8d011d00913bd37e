/*
 * Submits the forgot-password form when the keyboard's done action fires in the field this
 * listener is attached to. It does this by calling submit on the activity's
 * ForgotPasswordViewModel.
 */
package app.feature.forgotpassword;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import nl.boikbenok.feature.authentication.forgot_password.ForgotPasswordActivity;

public final class ForgotPasswordEditorActionListener implements TextView.OnEditorActionListener {

    public final ForgotPasswordActivity activity;

    public ForgotPasswordEditorActionListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        ForgotPasswordActivity this_$receiver = this.activity;
        int noFlags = ForgotPasswordActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        // 6 is the IME "done" action
        if (actionId != 6) {
            // Returning false for any other action leaves that action to the TextView's own
            // default handling.
            return false;
        }
        ((ForgotPasswordViewModel) this_$receiver.getViewModel()).submit();
        // Returning true marks the done action as consumed, so the submit is the only thing that
        // happens for it.
        return true;
    }
}

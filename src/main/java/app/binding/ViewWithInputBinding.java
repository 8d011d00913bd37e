/*
 * Abstract binding base for a screen with one button and an e-mail EditText. It stores the views
 * handed in by the subclass and leaves viewModel null for the subclass to assign and check.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import app.feature.forgotpassword.ForgotPasswordViewModel;

public abstract class ViewWithInputBinding extends ViewDataBinding {

    public ForgotPasswordViewModel viewModel;

    public final Button button;

    public final EditText emailField;

    public ViewWithInputBinding(Object obj, View root, int localFieldCount, Button button, EditText emailField) {
        super(obj, root, localFieldCount);
        this.button = button;
        this.emailField = emailField;
    }
}

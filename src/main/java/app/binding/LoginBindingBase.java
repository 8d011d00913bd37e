/*
 * Abstract binding base for the login screen. It keeps the login and register buttons and the
 * password field passed in by the subclass constructor. Its view model field stays null until a
 * subclass assigns it, so readers must check it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import app.feature.login.LoginViewModel;

import com.google.android.material.textfield.TextInputEditText;

public abstract class LoginBindingBase extends ViewDataBinding {

    public LoginViewModel viewModel;

    public final Button loginButton;

    public final Button registerButton;

    public final TextInputEditText passwordField;

    public LoginBindingBase(Object obj, View root, int localFieldCount, Button loginButton, Button registerButton, TextInputEditText passwordField) {
        super(obj, root, localFieldCount);
        this.loginButton = loginButton;
        this.registerButton = registerButton;
        this.passwordField = passwordField;
    }
}

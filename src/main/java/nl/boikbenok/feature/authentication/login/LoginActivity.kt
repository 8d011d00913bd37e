/*
 * The login screen. The two buttons and the password field's editor action go to listeners given
 * this activity, and LoginSuccessObserver watches the view model's token value.
 */
package nl.boikbenok.feature.authentication.login

import androidx.activity.result.contract.ActivityResultContracts
import app.binding.LoginBinding
import app.feature.login.LoginEditorActionListener
import app.feature.login.LoginForgotPasswordClickListener
import app.feature.login.LoginHelpClickListener
import app.feature.login.LoginResultListener
import app.feature.login.LoginSuccessObserver
import app.feature.login.LoginViewModel
import feature.base.BaseActivity
import nl.boikbenok.R

class LoginActivity : BaseActivity<LoginViewModel, LoginBinding>() {
    override val viewModelClass = LoginViewModel::class.java
    override val layoutResource = R.layout.activity_login

    /**
     * Registered in a field initializer, during construction, because the Activity Result API
     * needs registration before the activity is started. JvmField exposes it as a plain field to
     * the listeners that use it.
     */
    @JvmField
    val forgotPasswordLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), LoginResultListener(this))

    override fun onBindingCreated() {
        dataBinding.loginButton.setOnClickListener(LoginForgotPasswordClickListener(this))
        dataBinding.registerButton.setOnClickListener(LoginHelpClickListener(this))
        dataBinding.passwordField.setOnEditorActionListener(LoginEditorActionListener(this))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.token.observe(this, LoginSuccessObserver(this))
    }
}

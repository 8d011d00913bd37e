/*
 * The forgot-password screen over the email-field layout. The button click and the email field's
 * editor action each go to a listener given this activity. The view model's emailSent value is
 * observed with this activity as lifecycle owner.
 */
package nl.boikbenok.feature.authentication.forgot_password

import app.binding.EmailFieldBinding
import app.feature.forgotpassword.ForgotPasswordClickListener
import app.feature.forgotpassword.ForgotPasswordEditorActionListener
import app.feature.forgotpassword.ForgotPasswordResultObserver
import app.feature.forgotpassword.ForgotPasswordViewModel
import feature.base.BaseActivity
import nl.boikbenok.R

class ForgotPasswordActivity : BaseActivity<ForgotPasswordViewModel, EmailFieldBinding>() {
    override val viewModelClass = ForgotPasswordViewModel::class.java
    override val layoutResource = R.layout.activity_forgot_password

    override fun onBindingCreated() {
        dataBinding.button.setOnClickListener(ForgotPasswordClickListener(this))
        dataBinding.emailField.setOnEditorActionListener(ForgotPasswordEditorActionListener(this))
    }

    override fun observeViewModel() {
        // Calling super first keeps the base class's observers.
        super.observeViewModel()
        viewModel.emailSent.observe(this, ForgotPasswordResultObserver(this))
    }
}

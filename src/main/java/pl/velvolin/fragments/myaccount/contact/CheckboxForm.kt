/*
 * Extends the login-with-new-account form with a newsletter checkbox and sends errors keyed
 * "rules" to a toast handler. Each validator reset gives the password input
 * LoginFormView.passwordValidator().
 */
package pl.velvolin.fragments.myaccount.contact

import android.content.Context
import android.view.View
import com.sirmamobile.prodavalnik.R
import pl.velvolin.fragments.myaccount.errors.ToastErrorHandler
import pl.velvolin.fragments.myaccount.login.LoginFormView
import pl.velvolin.fragments.myaccount.login.LoginFormWithNewAccountView
import pl.velvolin.widgets.inputs.api.InputCheckbox

open class CheckboxForm(rootView: View, listener: LoginFormView.LoginFormListener) :
    LoginFormWithNewAccountView(rootView, listener) {

    private val newsletterCheckbox: InputCheckbox = rootView.findViewById(R.id.chkNewsletter)

    init {
        errorHandlers.register("rules", ToastErrorHandler())
    }

    override fun resetValidator(context: Context) {
        super.resetValidator(context)
        // Runs after the base reset, so it takes the place of any password validator set there.
        passwordInput.setValidator(LoginFormView.passwordValidator())
    }

    /**
     * Reads the checkbox each time it is accessed; nothing is cached.
     */
    val isChecked: Boolean
        get() = newsletterCheckbox.booleanValue
}

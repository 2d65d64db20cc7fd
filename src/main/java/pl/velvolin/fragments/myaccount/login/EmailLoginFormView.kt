/*
 * Login form whose email field also watches for phone numbers. When allowPhoneNumbers is set, it
 * also formats them on focus change and retitles the field. The init block installs these
 * listeners, attach removes them and resetValidator puts them back, so attach followed by
 * resetValidator leaves the field as it was built.
 */
package pl.velvolin.fragments.myaccount.login

import android.content.Context
import android.view.View
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import pl.norravia.android.util.ViewUtils
import pl.velvolin.logic.post.PostadValidators
import pl.velvolin.logic.validation.PhoneFieldFormatter
import pl.velvolin.logic.validation.PhoneNumberWatcher
import pl.velvolin.widgets.inputs.api.InputTextEdit

class EmailLoginFormView(context: Context, view: View, listener: LoginFormView.LoginFormListener,
                         private val allowPhoneNumbers: Boolean
) : LoginFormWithNewAccountView(view, listener), KoinComponent {
    override fun attach(context: Context) {
        super.attach(context)
        // The cast picks the ValidationListener overload of setOnFocusListener for the null
        // argument.
        emailInput.setOnFocusListener(null as InputTextEdit.ValidationListener?)
        emailInput.setTextChangedListener(null)
    }

    override fun resetValidator(context: Context) {
        super.resetValidator(context)
        // The super call resets only the password validator, so the phone watcher has to be added
        // again here.
        emailInput.setTextChangedListener(PhoneNumberWatcher(emailInput, PostadValidators.createDefaultValidator()))
        if (allowPhoneNumbers) {
            emailInput.setOnFocusListener(PhoneFieldFormatter(emailInput))
            emailInput.setTitle(context.getString(R.string.your_email_or_phone_number))
        }
        ViewUtils.applyVisibility(passwordInput)
    }

    init {
        emailInput.setTextChangedListener(PhoneNumberWatcher(emailInput, PostadValidators.createDefaultValidator()))
        if (allowPhoneNumbers) {
            emailInput.setOnFocusListener(PhoneFieldFormatter(emailInput))
            emailInput.setTitle(context.getString(R.string.your_email_or_phone_number))
        }
    }
}

/*
 * Login form whose email field can also take a phone number. A PhoneNumberWatcher, given the email
 * and password inputs, is installed at construction and again on each resetValidator. When
 * hasEmailOrPhoneSupport is true, both places also add a phone formatter on focus and a combined
 * title. attach removes both listeners, so they come back only after a later resetValidator.
 * validate trims the field, then checks only the email field when the value is a global phone
 * number and the password field is hidden, and both fields otherwise.
 */
package pl.velvolin.fragments.myaccount.contact

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.view.View
import com.sirmamobile.prodavalnik.R
import pl.velvolin.fragments.myaccount.login.LoginFormView
import pl.velvolin.logic.post.PostadValidators
import pl.velvolin.logic.validation.PhoneFieldFormatter
import pl.velvolin.logic.validation.PhoneNumberWatcher
import pl.velvolin.widgets.inputs.api.InputTextEdit

class EmailOrPhoneForm(rootView: View, listener: LoginFormView.LoginFormListener, private val hasEmailOrPhoneSupport: Boolean) : CheckboxForm(rootView, listener) {

    init {
        emailInput.setTextChangedListener(PhoneNumberWatcher(emailInput, PostadValidators.createDefaultValidator(), passwordInput))

        if (hasEmailOrPhoneSupport) {
            emailInput.setOnFocusListener(PhoneFieldFormatter(emailInput))
            emailInput.setTitle(rootView.context.getString(R.string.your_email_or_phone_number))
        }
    }

    override fun attach(context: Context) {
        super.attach(context)
        // The cast selects the setOnFocusListener overload that takes a FocusListener. After this
        // the field has no watcher or formatter until resetValidator runs.
        emailInput.setOnFocusListener(null as InputTextEdit.FocusListener?)
        emailInput.setTextChangedListener(null)
    }

    /**
     * Reinstalls the watcher, and the formatter and email-or-phone title only when
     * hasEmailOrPhoneSupport is true.
     */
    override fun resetValidator(context: Context) {
        // The base reset runs first, so the watcher and formatter installed below are added after
        // it has finished.
        super.resetValidator(context)
        emailInput.setTextChangedListener(PhoneNumberWatcher(emailInput, PostadValidators.createDefaultValidator(), passwordInput))
        if (hasEmailOrPhoneSupport) {
            emailInput.setOnFocusListener(PhoneFieldFormatter(emailInput))
            emailInput.setTitle(context.getString(R.string.your_email_or_phone_number))
        }
    }

    override fun validate(): Boolean {
        // Removes leading and trailing characters at or below space, including tabs and control
        // characters, and writes the result back so the checks below see the trimmed text. A null
        // value becomes empty.
        emailInput.setValue(emailInput.value.orEmpty().trim { it <= ' ' })
        emailInput.clearFocus()

        // A phone number with a hidden password field is checked on its own
        return if (PhoneNumberUtils.isGlobalPhoneNumber(emailInput.value) && passwordInput.visibility != View.VISIBLE) {
            emailInput.validate(false)
        } else {
            // Both checks run before they are combined, so each field shows its own error instead
            // of stopping after an invalid email.
            val emailValid = emailInput.validate(false)
            val passwordValid = passwordInput.validate(false)
            emailValid && passwordValid
        }
    }
}

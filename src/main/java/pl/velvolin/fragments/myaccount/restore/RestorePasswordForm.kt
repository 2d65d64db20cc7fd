/*
 * Drives the password-restore screen, which has a single email field. Depending on country config,
 * that field also accepts a phone number. Construction registers an input error handler under
 * "email", sets the input type, the default validator and a phone-number watcher, and connects the
 * restore button to the listener. validate trims and checks the field in place. submit passes an
 * error map to the registered handlers, where an "email" key matches the handler for this field.
 */
package pl.velvolin.fragments.myaccount.restore

import android.content.Context
import android.view.View
import android.widget.Button
import com.sirmamobile.prodavalnik.R
import pl.velvolin.config.AppConfig
import pl.velvolin.fragments.myaccount.errors.DefaultErrorHandlers
import pl.velvolin.fragments.myaccount.errors.InputErrorHandler
import pl.velvolin.logic.post.PostadValidators
import pl.velvolin.logic.validation.PhoneFieldFormatter
import pl.velvolin.logic.validation.PhoneNumberWatcher
import pl.velvolin.widgets.inputs.InputMethod
import pl.velvolin.widgets.inputs.api.InputTextEdit

class RestorePasswordForm(
    context: Context,
    rootView: View,
    private var listener: RestorePasswordForm.RestoreListener?,
    appConfig: AppConfig
) {
    private val emailField: InputTextEdit = rootView.findViewById(R.id.edtEmail)
    private val rules: DefaultErrorHandlers = DefaultErrorHandlers()

    init {
        rules.register("email", InputErrorHandler(emailField))
        emailField.setInputType(InputMethod.EMAIL)
        emailField.setValidator(PostadValidators.createDefaultValidator())

        attachTextWatcher()

        // Only with the country flag on does the field get the phone formatter and the
        // email-or-phone title; otherwise it stays a plain email input.
        if (appConfig.countryConfig.isEmailOrPhoneLoginEnabled()) {
            emailField.setOnFocusListener(PhoneFieldFormatter(emailField))
            emailField.setTitle(context.getString(R.string.your_email_or_phone_number))
        }

        rootView.findViewById<Button>(R.id.btnRestorePassword).setOnClickListener { dispatchRestore() }
    }

    private fun attachTextWatcher() {
        // Passes null where the login form passes its password input, because this screen has no
        // password field.
        emailField.setTextChangedListener(
            PhoneNumberWatcher(emailField, PostadValidators.createDefaultValidator(), null)
        )
    }

    private fun dispatchRestore() {
        // With a null listener, a click on the button does nothing.
        listener?.onRestoreRequested()
    }

    val trimmedValue: String
        get() = emailField.value.toString().trim { it <= ' ' }

    fun submit(context: Context, errors: Map<String, String>) {
        rules.dispatchAll(context, errors)
    }

    fun validate(): Boolean {
        // Writes the trimmed text back first, so the field shows and validates exactly what
        // trimmedValue returns.
        emailField.setValue(trimmedValue)
        return emailField.validate(false)
    }

    interface RestoreListener {
        fun onRestoreRequested()
    }
}

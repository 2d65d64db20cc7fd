/*
 * Wraps the email and password inputs and the social login buttons of a login layout. The init
 * block sets input types, validators and titles, and registers error handlers by key. It also
 * routes the Facebook and Google buttons and the keyboard Go action to the listener. validate
 * trims and checks both fields. showFormErrors passes a map of server errors to the dispatcher,
 * where login and password errors are registered to their inputs and permission errors to a toast.
 */
package pl.velvolin.fragments.myaccount.login

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import builder.StringCompositeValidator
import builder.ValidatorBuilder
import com.sirmamobile.prodavalnik.R
import pl.velvolin.fragments.myaccount.errors.DefaultErrorHandlers
import pl.velvolin.fragments.myaccount.errors.InputErrorHandler
import pl.velvolin.fragments.myaccount.errors.ToastErrorHandler
import pl.velvolin.logic.post.PostadValidators
import pl.velvolin.widgets.inputs.InputMethod
import pl.velvolin.widgets.inputs.api.InputTextEdit

open class LoginFormView(view: View, protected val listener: LoginFormListener) {
    protected val emailInput: InputTextEdit = view.findViewById(R.id.edtEmail)
    protected val passwordInput: InputTextEdit = view.findViewById(R.id.edtPassword)
    protected val errorHandlers = DefaultErrorHandlers()

    open fun attach(context: Context) {
    }

    open fun resetValidator(context: Context) {
        // The email validator set in init is left as it is.
        passwordInput.setValidator(passwordValidator())
    }

    fun showFormErrors(context: Context?, formErrors: Map<String, Any?>) {
        errorHandlers.dispatchAll(context, formErrors)
    }

    interface LoginFormListener {
        fun onLoginSubmit()
        fun onGoogleLogin()
        fun onFacebookLogin()
    }

    companion object {

        fun emailValidator(): StringCompositeValidator {
            val builder = ValidatorBuilder()
            builder.setRequired(true)
            return builder.build()
        }

        fun passwordValidator(): StringCompositeValidator {
            val builder = ValidatorBuilder()
            builder.setRequired(true)
            // Required, with at least three characters: "ab" fails and "abc" passes.
            builder.setMinLength(3)
            return builder.build()
        }
    }

    init {
        emailInput.inputType = InputMethod.EMAIL
        emailInput.validator = PostadValidators.createDefaultValidator()
        emailInput.title = view.context.getString(R.string.email_address)
        passwordInput.inputType = InputMethod.PASSWORD
        passwordInput.validator = passwordValidator()
        passwordInput.title = view.context.getString(R.string.password_label)
        view.findViewById<View>(R.id.btnFacebookLogin).setOnClickListener { listener.onFacebookLogin() }
        view.findViewById<View>(R.id.btnGoogleLogin).setOnClickListener { listener.onGoogleLogin() }
        val editText = passwordInput.editText
        editText.transformationMethod = PasswordTransformationMethod.getInstance()
        // Returns true only for the Go action, which marks it handled; other actions fall through
        // to the default editor behavior.
        editText.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            val handled = actionId == EditorInfo.IME_ACTION_GO
            if (handled) {
                listener.onLoginSubmit()
            }
            handled
        }
        // The single key login is spread into the vararg of registerAll.
        errorHandlers.registerAll(InputErrorHandler(emailInput), *arrayOf("login"))
        errorHandlers.register("password", InputErrorHandler(passwordInput))
        errorHandlers.register("permission", ToastErrorHandler())
    }

    open fun validate(): Boolean {
        emailInput.value = emailInput.value.orEmpty().trim { it <= ' ' }
        emailInput.clearFocus()
        val isEmailValid = emailInput.validate(false)
        // Both inputs are validated before the &&, so neither check is skipped when the other
        // fails.
        val isPasswordValid = passwordInput.validate(false)
        return isEmailValid && isPasswordValid
    }

    val trimmedEmail: String
        get() = emailInput.value.orEmpty().trim { it <= ' ' }
    /**
     * Not trimmed; a null value reads as an empty string.
     */
    val password: String
        get() = passwordInput.value.orEmpty()
}

/*
 * Checks required text fields. Each check sets an error on the field and returns whether the text
 * passed, for both Material TextInputLayout and the app's InputTextEdit. A helper toggles a view
 * between visible and gone.
 */
package pl.velvolin.features.safedeal.extension

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.sirmamobile.prodavalnik.R
import pl.velvolin.widgets.inputs.api.InputTextEdit
import java.util.regex.Pattern

fun TextInputLayout.isFieldValid(
    regex: String? = null
): Boolean {
    val screen = editText?.text.toString()
    when {
        screen.isBlank() ->
            error = this.context.getString(R.string.cannot_be_empty)
        // The regex must match the whole text, as Pattern.matches requires. A null or empty regex
        // skips this check. Whatever the regex tests, the message shown is the disallow-email
        // string.
        !regex.isNullOrEmpty() && !Pattern.matches(regex, screen) ->
            error = this.context.getString(R.string.validation_disallow_email)
        else -> {
            this.isErrorEnabled = false
            return true
        }
    }
    // Reached only from the two error branches, so the error text set above is displayed.
    this.isErrorEnabled = true
    return false
}

/**
 * Follows the same rules as the TextInputLayout version, but the regex argument has no default,
 * and errors are cleared through clearError.
 */
fun InputTextEdit.isFieldValid(regex: String?): Boolean {
    when {
        value.isNullOrBlank() ->
            error = this.context.getString(R.string.cannot_be_empty)
        !regex.isNullOrEmpty() && !Pattern.matches(regex, value.orEmpty()) ->
            error = this.context.getString(R.string.validation_disallow_email)
        else -> {
            this.clearError()
            return true
        }
    }
    return false
}

fun View.setVisible(isVisible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes up no layout space.
    this.visibility = if (isVisible) View.VISIBLE else View.GONE
}

/*
 * Applies a string-keyed constraint map to an EditText and checks a TextInputLayout's text against
 * a composite validator. The map is read in iteration order, so if several keys set an input
 * method, the last one wins.
 */
package pl.velvolin.widgets.inputs.validation

import android.text.InputFilter
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import pl.norravia.validators.exceptions.ValidationException
import pl.velvolin.logic.post.PostadValidators
import pl.velvolin.widgets.inputs.InputMethod
import pl.velvolin.widgets.inputs.setInputMethod
import builder.StringCompositeValidator

fun EditText.setConstraintsFromValidator(constraints: Map<String, String>?) {
    // A null map changes nothing, and unknown keys are ignored. A maxlength value must parse as an
    // Int. Assigning filters replaces any filters already set.
    constraints?.forEach { constraint ->
        when (constraint.key) {
            "digits" -> if (constraint.value != "false") setInputMethod(InputMethod.DIGIT)
            "number", "price" -> if (constraint.value != "false") setInputMethod(InputMethod.FLOAT)
            "maxlength" -> filters = arrayOf(InputFilter.LengthFilter(constraint.value.toInt()))
            "dateISO" -> setInputMethod(InputMethod.DATE)

            else -> { }
        }
    }
}

fun TextInputLayout.validateTextInput(validator: StringCompositeValidator,
                             showError : Boolean = true): Boolean {
    val input: String
    return try {
        input = editText?.text.toString()
        validator.validate(input)
        // A success clears the error whatever showError is.
        error = null
        true
    } catch (e: ValidationException) {
        // On failure, the message from PostadValidators is shown only when showError is true.
        if (showError)
            error = PostadValidators.getErrorMessage(context, e)
        false
    }
}

/*
 * Checks an input view's value with a composite validator and shows the result on the view. The
 * two functions run the same steps for two different view types. A null validator returns true and
 * leaves the view untouched. A null value is checked as an empty string. JvmName lets Java call
 * these as static methods of ViewValidation.
 */
@file:JvmName("ViewValidation")

package pl.velvolin.widgets.inputs.validation

import pl.norravia.validators.exceptions.ValidationException
import pl.velvolin.logic.post.PostadValidators
import pl.velvolin.widgets.inputs.GenericInputBase
import pl.velvolin.widgets.inputs.api.GenericInputBase as ApiGenericInputBase
import builder.StringCompositeValidator

fun validateView(view: GenericInputBase,
                 validator: StringCompositeValidator?,
                 showError : Boolean): Boolean {
    val error : String?
    if (validator != null) {
        try {
            val value = view.value ?: ""
            validator.validate(value)
            view.clearError()
            view.postInvalidate()
            // A success clears the error either way; only the valid mark depends on showError.
            if (showError) {
                view.markValid()
            }
        } catch (e: ValidationException) {
            // A failure marks the view and sets the error even when showError is false.
            view.markInvalid()
            error = PostadValidators.getErrorMessage(view.context, e)
            view.setError(error)
            return false
        }
    }
    return true
}

fun validateApiView(view: ApiGenericInputBase,
                    validator: StringCompositeValidator?,
                    showError : Boolean): Boolean {
    val error : String?
    if (validator != null) {
        try {
            validator.validate(view.value ?: "")
            view.clearError()
            view.postInvalidate()
            if (showError) {
                view.markValid()
            }
        } catch (e: ValidationException) {
            view.markInvalid()
            error = PostadValidators.getErrorMessage(view.context, e)
            view.setError(error)
            return false
        }
    }
    return true
}

/*
 * Rejects only a zero-length string by throwing RequiredValidatorException; whitespace is content,
 * so a single space passes.
 */
package misc

import pl.norravia.validators.exceptions.misc.RequiredValidatorException
import validation.Validator

class RequiredValidator : Validator<String> {

    @Throws(RequiredValidatorException::class)
    override fun validate(value: String) {
        validateNotEmpty(value)
    }

    private fun validateNotEmpty(value: String) {
        // Empty check
        if (value.isEmpty()) {
            throw RequiredValidatorException()
        }
    }
}

/*
 * Accepts only a value that is, in full, an address matching Patterns.EMAIL_ADDRESS; surrounding
 * text fails with EnforceMailPatternValidationException.
 */
package app.validation.pattern.enforce

import android.util.Patterns

import pl.norravia.validators.exceptions.pattern.enforce.EnforceMailPatternValidationException

class EnforceMailValidator : EnforcePatternValidator<EnforceMailPatternValidationException>(Patterns.EMAIL_ADDRESS) {

    override fun createException(): EnforceMailPatternValidationException {
        return EnforceMailPatternValidationException()
    }
}

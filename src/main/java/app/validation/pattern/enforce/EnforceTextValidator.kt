/*
 * Requires the whole value to match ValidationPatterns.LETTERS, failing otherwise with
 * EnforceTextPatternValidationException via the inherited matches-based check.
 */
package app.validation.pattern.enforce

import validation.ValidationPatterns

import pl.norravia.validators.exceptions.pattern.enforce.EnforceTextPatternValidationException

class EnforceTextValidator : EnforcePatternValidator<EnforceTextPatternValidationException>(ValidationPatterns.LETTERS) {

    override fun createException(): EnforceTextPatternValidationException {
        return EnforceTextPatternValidationException()
    }
}

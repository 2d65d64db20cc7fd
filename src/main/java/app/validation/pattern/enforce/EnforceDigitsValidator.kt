/*
 * Requires the entire value to match ValidationPatterns.NUMBER; it differs from
 * EnforceDigitsOnlyValidator only in the pattern it passes up.
 */
package app.validation.pattern.enforce

import validation.ValidationPatterns

import pl.norravia.validators.exceptions.pattern.enforce.EnforceDigitsPatternValidationException

class EnforceDigitsValidator : EnforcePatternValidator<EnforceDigitsPatternValidationException>(ValidationPatterns.NUMBER) {

    override fun createException(): EnforceDigitsPatternValidationException {
        return EnforceDigitsPatternValidationException()
    }
}

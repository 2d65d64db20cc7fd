/*
 * Requires the whole value to match ValidationPatterns.DIGITS, otherwise throwing
 * EnforceDigitsPatternValidationException, the same type EnforceDigitsValidator throws.
 */
package app.validation.pattern.enforce

import validation.ValidationPatterns

import pl.norravia.validators.exceptions.pattern.enforce.EnforceDigitsPatternValidationException

class EnforceDigitsOnlyValidator : EnforcePatternValidator<EnforceDigitsPatternValidationException>(ValidationPatterns.DIGITS) {

    override fun createException(): EnforceDigitsPatternValidationException {
        return EnforceDigitsPatternValidationException()
    }
}

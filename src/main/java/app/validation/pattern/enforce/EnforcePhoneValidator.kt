/*
 * Validates a phone list in two steps: the whole string must first match ValidationPatterns.PHONE,
 * then each comma-separated part is length-checked.
 */
package app.validation.pattern.enforce

import validation.ValidationPatterns

import pl.norravia.validators.exceptions.pattern.PatternValidatorException
import pl.norravia.validators.exceptions.pattern.enforce.EnforcePhonePatternValidationException

class EnforcePhoneValidator : EnforcePatternValidator<EnforcePhonePatternValidationException>(ValidationPatterns.PHONE) {

    @Throws(EnforcePhonePatternValidationException::class, PatternValidatorException::class)
    override fun validateValue(value: String) {
        super.validateValue(value)
        // Trailing empty pieces are dropped, so "1234567," yields one number; an empty piece in
        // the middle remains and fails the length check.
        val phones = value.split(",".toRegex()).dropLastWhile { it.isEmpty() }

        // every comma-separated number must be 7 to 14 characters long
        for (phone in phones) {
            // Length counts every character of a piece: 14 characters pass, 15 or 6 fail.
            if (phone.length < 7 || phone.length > 14) {
                throw createException()
            }
        }
    }

    override fun createException(): EnforcePhonePatternValidationException {
        return EnforcePhonePatternValidationException()
    }
}

/*
 * Rejects a value as soon as ValidationPatterns.SPECIAL_CHARS matches any part of it, raising
 * DisallowSpecialCharactersPatternValidationException through the inherited validateValue.
 */
package app.validation.pattern.disallow

import validation.ValidationPatterns

import pl.norravia.validators.exceptions.pattern.enforce.DisallowSpecialCharactersPatternValidationException

class DisallowSpecialCharsValidator : DisallowPatternValidator<DisallowSpecialCharactersPatternValidationException>(ValidationPatterns.SPECIAL_CHARS) {

    public override fun createException(): DisallowSpecialCharactersPatternValidationException {
        return DisallowSpecialCharactersPatternValidationException()
    }
}

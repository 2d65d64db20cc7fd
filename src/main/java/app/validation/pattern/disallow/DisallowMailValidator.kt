/*
 * Rejects any value containing an email address anywhere in its text, raising
 * DisallowMailPatternValidationException through the inherited find-based check.
 */
package app.validation.pattern.disallow

import android.util.Patterns

import pl.norravia.validators.exceptions.pattern.disallow.DisallowMailPatternValidationException

class DisallowMailValidator : DisallowPatternValidator<DisallowMailPatternValidationException>(Patterns.EMAIL_ADDRESS) {

    public override fun createException(): DisallowMailPatternValidationException {
        return DisallowMailPatternValidationException()
    }
}

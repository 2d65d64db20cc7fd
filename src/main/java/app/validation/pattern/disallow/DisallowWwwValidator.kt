/*
 * Rejects a value containing anything Android's Patterns.WEB_URL recognises, anywhere in the text,
 * raising DisallowWwwPatternValidationException.
 */
package app.validation.pattern.disallow

import android.util.Patterns

import pl.norravia.validators.exceptions.pattern.disallow.DisallowWwwPatternValidationException

class DisallowWwwValidator : DisallowPatternValidator<DisallowWwwPatternValidationException>(Patterns.WEB_URL) {

    public override fun createException(): DisallowWwwPatternValidationException {
        return DisallowWwwPatternValidationException()
    }
}

/*
 * Base for validators demanding that the whole value match: matches anchors at both ends, so a
 * valid fragment inside other text still fails.
 */
package app.validation.pattern.enforce

import app.validation.pattern.PatternValidator
import java.util.regex.Matcher
import java.util.regex.Pattern

import pl.norravia.validators.exceptions.pattern.PatternValidatorException

abstract class EnforcePatternValidator<T : PatternValidatorException>(pattern: Pattern) : PatternValidator<T>(pattern) {

    override fun isViolated(matcher: Matcher): Boolean {
        return !matcher.matches()
    }
}

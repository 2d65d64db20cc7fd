/*
 * Base for validators that forbid a pattern: find scans for a match anywhere, so one occurrence
 * inside longer text is enough to fail.
 */
package app.validation.pattern.disallow

import app.validation.pattern.PatternValidator
import java.util.regex.Matcher
import java.util.regex.Pattern

import pl.norravia.validators.exceptions.pattern.PatternValidatorException

abstract class DisallowPatternValidator<T : PatternValidatorException>(pattern: Pattern) : PatternValidator<T>(pattern) {

    override fun isViolated(matcher: Matcher): Boolean {
        return matcher.find()
    }
}

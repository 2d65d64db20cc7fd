/*
 * Template for regex validators: validate hands the value, cast to String, to validateValue, which
 * asks the subclass whether the matcher counts as a violation and throws the subclass-built
 * exception if so.
 */
package app.validation.pattern

import java.util.regex.Matcher
import java.util.regex.Pattern

import validation.Validator
import pl.norravia.validators.exceptions.pattern.PatternValidatorException

abstract class PatternValidator<T : PatternValidatorException>(private val pattern: Pattern) : Validator<Any> {

    @Throws(PatternValidatorException::class)
    override fun validate(value: Any) {
        // A non-String value fails this cast with ClassCastException, not a
        // PatternValidatorException.
        validateValue(value as String)
    }

    @Throws(PatternValidatorException::class)
    open fun validateValue(value: String) {
        val matcher = pattern.matcher(value)
        if (isViolated(matcher)) {
            throw createException()
        }
    }

    protected abstract fun isViolated(matcher: Matcher): Boolean

    protected abstract fun createException(): T

}

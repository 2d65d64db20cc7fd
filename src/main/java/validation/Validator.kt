package validation

import pl.norravia.validators.exceptions.ValidationException

/**
 * Implementations signal failure by throwing; returning normally means the value passed.
 */
interface Validator<in T> {
    /**
     * Checks if given [value] is passing this validator requirements
     */
    @Throws(ValidationException::class)
    fun validate(value: T)
}

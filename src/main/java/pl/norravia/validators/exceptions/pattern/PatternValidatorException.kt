/*
 * Open base for pattern failures, adding nothing beyond the root exception.
 */
package pl.norravia.validators.exceptions.pattern

import pl.norravia.validators.exceptions.ValidationException

open class PatternValidatorException : ValidationException()

/*
 * Base for validation failures that carry one integer, stored as length.
 */
package pl.norravia.validators.exceptions

open class NumberValidationException(val length: Int) : ValidationException()

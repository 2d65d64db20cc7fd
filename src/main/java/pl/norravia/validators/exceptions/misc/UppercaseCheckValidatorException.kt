/*
 * Validation failure with no fields, identified solely by its class type.
 */
package pl.norravia.validators.exceptions.misc

import pl.norravia.validators.exceptions.ValidationException

class UppercaseCheckValidatorException : ValidationException()

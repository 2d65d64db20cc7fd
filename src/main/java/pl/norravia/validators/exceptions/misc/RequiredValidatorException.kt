/*
 * Validation failure with no data, extending the root validation exception.
 */
package pl.norravia.validators.exceptions.misc

import pl.norravia.validators.exceptions.ValidationException

class RequiredValidatorException : ValidationException()

/*
 * Validation failure with no data, told apart only by its class.
 */
package pl.norravia.validators.exceptions.misc

import pl.norravia.validators.exceptions.ValidationException

class FutureDateValidatorException : ValidationException()

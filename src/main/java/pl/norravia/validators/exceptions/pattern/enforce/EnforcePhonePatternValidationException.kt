/*
 * Pattern validation failure with no data, distinguished only by its class.
 */
package pl.norravia.validators.exceptions.pattern.enforce

import pl.norravia.validators.exceptions.pattern.PatternValidatorException

class EnforcePhonePatternValidationException : PatternValidatorException()

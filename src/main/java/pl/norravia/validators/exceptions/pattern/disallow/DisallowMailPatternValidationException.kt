/*
 * Pattern validation failure with no fields, distinguished only by its class.
 */
package pl.norravia.validators.exceptions.pattern.disallow

import pl.norravia.validators.exceptions.pattern.PatternValidatorException

class DisallowMailPatternValidationException : PatternValidatorException()

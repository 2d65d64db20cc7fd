/*
 * Pattern validation failure with no fields, told apart only by type.
 */
package pl.norravia.validators.exceptions.pattern.enforce

import pl.norravia.validators.exceptions.pattern.PatternValidatorException

class EnforceTextPatternValidationException : PatternValidatorException()

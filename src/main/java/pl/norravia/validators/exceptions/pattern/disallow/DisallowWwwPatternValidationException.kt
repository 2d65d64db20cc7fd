/*
 * Pattern validation failure subtype; it holds no data of its own.
 */
package pl.norravia.validators.exceptions.pattern.disallow

import pl.norravia.validators.exceptions.pattern.PatternValidatorException

class DisallowWwwPatternValidationException : PatternValidatorException()

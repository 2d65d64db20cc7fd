/*
 * Pattern failure subtype with no fields, extending the pattern base exception.
 */
package pl.norravia.validators.exceptions.pattern.enforce

import pl.norravia.validators.exceptions.pattern.PatternValidatorException

class EnforceMailPatternValidationException : PatternValidatorException()

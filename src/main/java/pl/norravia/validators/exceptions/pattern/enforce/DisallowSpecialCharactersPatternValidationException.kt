/*
 * Pattern failure subtype with no fields, caught via the pattern base.
 */
package pl.norravia.validators.exceptions.pattern.enforce

import pl.norravia.validators.exceptions.pattern.PatternValidatorException

class DisallowSpecialCharactersPatternValidationException : PatternValidatorException()

/*
 * Pattern failure subtype holding no fields, caught through the pattern base.
 */
package pl.norravia.validators.exceptions.pattern.enforce

import pl.norravia.validators.exceptions.pattern.PatternValidatorException

class EnforceSkypePatternValidationException : PatternValidatorException()

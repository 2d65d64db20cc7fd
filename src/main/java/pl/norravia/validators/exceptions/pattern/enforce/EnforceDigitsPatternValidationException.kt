/*
 * Pattern validation failure carrying no data, identified solely by its class.
 */
package pl.norravia.validators.exceptions.pattern.enforce

import pl.norravia.validators.exceptions.pattern.PatternValidatorException

class EnforceDigitsPatternValidationException : PatternValidatorException()

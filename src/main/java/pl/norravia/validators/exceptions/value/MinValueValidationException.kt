/*
 * Numeric failure that passes its integer straight to the length field.
 */
package pl.norravia.validators.exceptions.value

import pl.norravia.validators.exceptions.NumberValidationException

class MinValueValidationException(length: Int) : NumberValidationException(length)

/*
 * Length failure that passes its integer straight to the numeric base.
 */
package pl.norravia.validators.exceptions.length

import pl.norravia.validators.exceptions.NumberValidationException

class MinLengthValidationException(length: Int) : NumberValidationException(length)

/*
 * Length failure whose integer argument becomes the inherited length field.
 */
package pl.norravia.validators.exceptions.length

import pl.norravia.validators.exceptions.NumberValidationException

class MaxLengthValidationException(length: Int) : NumberValidationException(length)

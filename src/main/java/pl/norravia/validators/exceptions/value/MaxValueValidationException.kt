/*
 * Numeric failure whose integer argument becomes the inherited length field here.
 */
package pl.norravia.validators.exceptions.value

import pl.norravia.validators.exceptions.NumberValidationException

class MaxValueValidationException(length: Int) : NumberValidationException(length)

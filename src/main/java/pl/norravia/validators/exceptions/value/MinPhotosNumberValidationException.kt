/*
 * Numeric failure; its number argument is stored as the inherited length.
 */
package pl.norravia.validators.exceptions.value

import pl.norravia.validators.exceptions.NumberValidationException

class MinPhotosNumberValidationException(number: Int) : NumberValidationException(number)

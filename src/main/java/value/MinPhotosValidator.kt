/*
 * Compares a whole-number count with minPhotos. Text that is not an integer throws
 * NumberFormatException from toInt, not the photo exception.
 */
package value

import pl.norravia.validators.exceptions.value.MinPhotosNumberValidationException
import validation.Validator

class MinPhotosValidator(private val minPhotos: Int) : Validator<String> {
    override fun validate(value: String) {
        validateMinPhotos(value)
    }

    @Throws(MinPhotosNumberValidationException::class)
    private fun validateMinPhotos(value: String) {
        if (value.toInt() < minPhotos) {
            throw MinPhotosNumberValidationException(minPhotos)
        }
    }
}

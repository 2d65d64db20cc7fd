package length

import limits.ThresholdValidator
import pl.norravia.validators.exceptions.length.MinLengthValidationException

/**
 * Validator for min text length
 *
 * @param min Minimal length
 */
class MinLengthValidator(min: Int) : ThresholdValidator(min) {
    @Throws(MinLengthValidationException::class)
    override fun validate(value: String) {
        validateMinLength(value)
    }

    @Throws(MinLengthValidationException::class)
    private fun validateMinLength(value: String) {
        // Min length validation (using threshold)
        if (value.trim().length < getThreshold()) {
            throw MinLengthValidationException(getThreshold())
        }
    }
}

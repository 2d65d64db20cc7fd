package length

import limits.ThresholdValidator
import pl.norravia.validators.exceptions.length.MaxLengthValidationException

/**
 * Validator for max text length
 *
 * @param max Maximal length
 */
class MaxLengthValidator(max: Int) : ThresholdValidator(max) {
    @Throws(MaxLengthValidationException::class)
    override fun validate(value: String) {
        validateMaxLength(value)
    }

    @Throws(MaxLengthValidationException::class)
    private fun validateMaxLength(value: String) {
        // Max length validation
        if (value.length > getThreshold()) {
            throw MaxLengthValidationException(getThreshold())
        }
    }
}

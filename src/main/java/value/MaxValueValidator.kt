/*
 * Rejects text that is not wholly a number in the default locale's format, or whose value exceeds
 * the threshold. Every failure becomes MaxValueValidationException.
 */
package value

import java.text.DecimalFormat
import java.text.ParsePosition
import limits.ThresholdValidator
import pl.norravia.validators.exceptions.value.MaxValueValidationException

/**
 * Validator that checks if value is below or equal to threshold
 *
 * @param max Max allowed value
 */
class MaxValueValidator(max: Int) : ThresholdValidator(max) {
    private val decimalFormat: DecimalFormat = DecimalFormat()

    override fun validate(value: String) {
        validateMaxValue(value)
    }

    @Throws(MaxValueValidationException::class)
    private fun validateMaxValue(value: String) {
        try {
            val position = ParsePosition(0)
            val parsed = decimalFormat.parse(value, position)
            // Unparsable text gives null, and trailing text leaves the index short of the length.
            // With max 12 and '.' as the separator, "12.5" fails and "12" passes.
            if (parsed == null || position.index != value.length || parsed.toFloat() > getThreshold()) {
                throw MaxValueValidationException(getThreshold())
            }
        } catch (maxValueValidationException: Exception) {
            throw MaxValueValidationException(getThreshold())
        }
    }
}

/*
 * Rejects text that is not wholly a number in the default locale's format, or whose value is below
 * the threshold. Every failure becomes MinValueValidationException.
 */
package value

import java.text.DecimalFormat
import java.text.ParsePosition
import limits.ThresholdValidator
import pl.norravia.validators.exceptions.value.MinValueValidationException

/**
 * Validator that checks if value is above or equal to threshold
 *
 * @param min min allowed value
 */
class MinValueValidator(min: Int) : ThresholdValidator(min) {
    private val decimalFormat: DecimalFormat = DecimalFormat()

    override fun validate(value: String) {
        validateMinValue(value)
    }

    @Throws(MinValueValidationException::class)
    private fun validateMinValue(value: String) {
        try {
            val position = ParsePosition(0)
            val parsed = decimalFormat.parse(value, position)
            // With min 5, "4.9" fails on its value, and "5abc" fails because parsing stops before
            // the letters.
            if (parsed == null || position.index != value.length || parsed.toFloat() < getThreshold()) {
                throw MinValueValidationException(getThreshold())
            }
        } catch (minValueValidationException: Exception) {
            throw MinValueValidationException(getThreshold())
        }
    }
}

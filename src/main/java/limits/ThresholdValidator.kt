package limits

import validation.Validator

/**
 * Validator that checks against threshold
 *
 * @param threshold Threshold for validation
 */
abstract class ThresholdValidator(private val threshold: Int): Validator<String> {
    /**
     * Subclasses read the limit here; it is fixed at construction.
     */
    fun getThreshold(): Int = threshold
}

/*
 * Maps a wire string to a payment status by matching each constant's value, not its name, and
 * falls back to UNKNOWN.
 */
package pl.velvolin.features.safedeal.domain.model.enums

enum class PaymentStatus(val value: String) {
    PENDING("PENDING"),
    REJECTED("REJECTED"),
    NEEDS_CONFIRMATION("NEEDS_CONFIRMATION"),
    /**
     * Matched by the text HOLDED, so fromValue("HELD") returns UNKNOWN.
     */
    HELD("HOLDED"),
    FINISHED("FINISHED"),
    ERROR("ERROR"),
    UNKNOWN("UNKNOWN"),
    ;

    companion object {
        fun fromValue(value: String): PaymentStatus {
            for (status in values()) {
                if (status.value == value) {
                    return status
                }
            }
            return UNKNOWN
        }
    }
}

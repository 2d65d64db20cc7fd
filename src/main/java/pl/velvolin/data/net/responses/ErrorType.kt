/*
 * Maps an error name to a known ErrorType, returning null for any unrecognized name.
 */
package pl.velvolin.data.net.responses

enum class ErrorType {
    SmsVerificationRequired;

    companion object {
        private const val SMS_VERIFICATION_REQUIRED = "sms_verification_is_required"

        fun fromName(name: String?): ErrorType? = when {

            // Matching ignores case, and a null name matches nothing.
            SMS_VERIFICATION_REQUIRED.equals(name, ignoreCase = true) -> SmsVerificationRequired
            else -> null
        }
    }
}

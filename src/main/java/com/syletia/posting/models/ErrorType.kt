/*
 * Maps the server's error-type string to an enum value, matching case-insensitively.
 */
package com.syletia.posting.models

enum class ErrorType {
    SmsVerificationRequired;

    companion object {
        private const val SMS_VERIFICATION_TYPE = "sms_verification_is_required"

        fun fromString(value: String?) = when {
            // Null or unrecognised strings give null.
            SMS_VERIFICATION_TYPE.equals(value, true) -> SmsVerificationRequired
            else -> null
        }
    }
}

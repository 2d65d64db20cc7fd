/*
 * Serializable response base that keeps status, message and error type as raw strings, with nested
 * enums that turn those strings into typed values.
 */
package com.syletia.posting.models

import kotlinx.serialization.Serializable

@Serializable
open class BaseResponse(
    open val status: String? = null,
    val message: String? = null,
    val errorType: String? = null
) {
    interface StatusMarker {
        companion object
    }

    enum class ResponseStatus : StatusMarker {
        Success,
        Error;

        companion object {
            /**
             * Case-insensitive, so "OK" and "Success" both give Success; null or any other text
             * gives null.
             */
            fun fromString(value: String?) = when {
                value == null -> null
                value.equals("success", true) || value.equals("ok", true) -> Success
                value.equals("error", true) -> Error
                else -> null
            }
        }
    }

    enum class ErrorType {
        SmsVerificationRequired;

        companion object {
            const val SMS_VERIFICATION_TYPE = "sms_verification_is_required"

            fun fromString(value: String?) = when {
                // Calling equals on the constant lets a null value compare as false and give null.
                SMS_VERIFICATION_TYPE.equals(value, true) -> SmsVerificationRequired
                else -> null
            }
        }
    }

    /**
     * Parsed on first access, after deserialization has filled status.
     */
    private val statusType: ResponseStatus? by lazy { ResponseStatus.fromString(status) }
    private val errorTypeEnum: ErrorType? by lazy { ErrorType.fromString(errorType) }
}

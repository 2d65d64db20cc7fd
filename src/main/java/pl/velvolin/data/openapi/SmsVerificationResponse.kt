/*
 * Holds the is_valid flag read from JSON; it stays null when the field is absent.
 */
package pl.velvolin.data.openapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SmsVerificationResponse(
    @SerialName("is_valid")
    val isValid: Boolean? = null
)

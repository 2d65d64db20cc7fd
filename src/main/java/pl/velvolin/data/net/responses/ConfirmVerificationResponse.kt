/*
 * Holds the decoded reply to a verification confirmation, defaulting absent fields, and reports
 * success by parsing the optional status text.
 */
package pl.velvolin.data.net.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ConfirmVerificationResponse(
    @SerialName("restricted") val isRestricted: Boolean = false,
    val status: String? = null,
    val message: String? = null,
) {
    /**
     * Parsed once, on first access, from the raw status string.
     */
    val statusType: ResponseStatus? by lazy { ResponseStatus.fromName(status) }

    fun isSucceeded(): Boolean {
        return statusType == ResponseStatus.Success
    }
}

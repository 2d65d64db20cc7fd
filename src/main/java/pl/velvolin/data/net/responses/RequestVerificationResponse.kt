/*
 * Serializable reply to a verification request whose status text is parsed once, lazily, into
 * ResponseStatus; a null or unrecognized status is not a success.
 */
package pl.velvolin.data.net.responses

import kotlinx.serialization.Serializable

@Serializable
class RequestVerificationResponse (
    val phone: String? = null,
    val reachedSentLimit : Boolean? = false,
    val message : String? = null,
    val status : String? = null,
) {
    val statusType by lazy {
        ResponseStatus.fromName(status)
    }

    val isSucceeded get() = statusType == ResponseStatus.Success

}

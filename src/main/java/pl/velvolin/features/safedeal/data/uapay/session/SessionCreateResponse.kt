/*
 * Decodes a session-creation reply where status, data and error each default to null when absent.
 */
package pl.velvolin.features.safedeal.data.uapay.session

import kotlinx.serialization.Serializable
import pl.velvolin.features.safedeal.data.uapay.UaPayErrorResponse

@Serializable
class SessionCreateResponse(
    val status: Int? = null,
    val data: SessionResult? = null,
    val error: UaPayErrorResponse? = null,
)

/*
 * All fields default to null, so replies missing status, data or error still deserialize.
 */
package pl.velvolin.features.safedeal.data.uapay.purchase

import kotlinx.serialization.Serializable
import pl.velvolin.features.safedeal.data.uapay.UaPayErrorResponse

@Serializable
data class PayResponse(
    val status: Int? = null,
    val data: PayResult? = null,
    val error: UaPayErrorResponse? = null,
)

/*
 * Serializable payment-status reply; status, data and error each default to null, so any may be
 * absent.
 */
package pl.velvolin.features.safedeal.data.uapay.payment.status

import kotlinx.serialization.Serializable
import pl.velvolin.features.safedeal.data.uapay.UaPayErrorResponse

@Serializable
class PaymentStatusResponse(
    val status: Int? = null,
    val data: StatusResponse? = null,
    val error: UaPayErrorResponse? = null,
)

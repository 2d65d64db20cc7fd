/*
 * Holds a payment's identifier and status, both reassignable, plus an optional confirmation and
 * reason.
 */
package pl.velvolin.features.safedeal.domain.model

import pl.velvolin.features.safedeal.data.uapay.payment.status.Reason
import pl.velvolin.features.safedeal.domain.model.enums.PaymentStatus

class PaymentInfo(
    var paymentId: String,
    var status: PaymentStatus,
    val confirmation: ConfirmationModel?,
    val reason: Reason?
)

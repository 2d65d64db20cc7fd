/*
 * Request body sending one transaction payment method, whose wire form comes from
 * PaymentMethodSerializer rather than generated serialization.
 */
package pl.velvolin.features.safedeal.data.api.transaction

import kotlinx.serialization.Serializable
import pl.velvolin.features.safedeal.domain.model.PaymentMethodSerializer
import pl.velvolin.features.safedeal.domain.model.Transaction

@Serializable
data class UpdatePaymentMethodRequest(
    @Serializable(PaymentMethodSerializer::class)
    private val paymentMethod: Transaction.PaymentMethod,
)

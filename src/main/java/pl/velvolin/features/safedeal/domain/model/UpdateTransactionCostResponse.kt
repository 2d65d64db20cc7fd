package pl.velvolin.features.safedeal.domain.model

import kotlinx.serialization.Serializable

/**
 * @property cost Updated delivery costs.
 * @property paymentMethod Payment method of the transaction.
 */
@Serializable
data class UpdateTransactionCostResponse(
    val cost: Transaction.Cost,
    val paymentMethod: Transaction.PaymentMethod
)

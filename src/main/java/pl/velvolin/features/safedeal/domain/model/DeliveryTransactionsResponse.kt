package pl.velvolin.features.safedeal.domain.model

import kotlinx.serialization.Serializable

/**
 * No defaults, so decoding fails unless total, pending and entities are all present.
 */
@Serializable
data class DeliveryTransactionsResponse(
    val total: Int,
    val pending: Int,
    val entities: List<Transaction>,
)

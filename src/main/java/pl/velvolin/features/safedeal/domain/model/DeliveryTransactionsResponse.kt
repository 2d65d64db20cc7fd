/*
 * Parses a delivery transactions list reply, mapping the JSON keys total, pending and entities to
 * renamed properties.
 */
package pl.velvolin.features.safedeal.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeliveryTransactionsResponse(
    @SerialName("total")
    val totalCount: Int,
    @SerialName("pending")
    val pendingCount: Int,
    @SerialName("entities")
    val transactions: List<Transaction>,
)

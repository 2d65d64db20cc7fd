/*
 * Describes a transaction's outcome with title, optional description, basket type and optional
 * provider data, all serialized through TransactionStatusSerializer.
 */
package com.syletia.olx.monetization.domain.model

import com.syletia.olx.monetization.data.entity.TransactionStatusSerializer
import kotlinx.serialization.Serializable

@Serializable(with = TransactionStatusSerializer::class)
data class TransactionStatus(
    val status: Status,
    val title: String,
    val description: String?,
    val basketType: String,
    val providerData: ProviderData?,
)

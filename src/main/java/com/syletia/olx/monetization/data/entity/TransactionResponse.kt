/*
 * Carries a transaction reply; the JSON key transaction_id maps to transactionId.
 */
package com.syletia.olx.monetization.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing reason deserializes as null.
 */
@Serializable
class TransactionResponse(
    val action: String,
    @SerialName("transaction_id")
    val transactionId: Int,
    val reason: String? = null
)

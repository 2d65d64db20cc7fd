/*
 * Models a transaction status reply decoded with kotlinx.serialization: a status string, a Message
 * and a Context that may carry provider-specific ProviderData. Properties without a default are
 * required, so decoding fails when one is missing.
 */
package com.syletia.olx.monetization.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TransactionStatusResponse(
    // Status of the transaction
    val status: String,
    val message: Message,
    val context: Context
) {
    @Serializable
    data class Message(
        val title: String,
        val description: String? = null
    )

    @Serializable
    data class Context(
        @SerialName("basket_type")
        val basketType: String,
        @SerialName("provider_code")
        val providerCode: String? = null,
        @SerialName("provider_data")
        val providerData: ProviderData? = null
    ) {
        /**
         * Every field defaults to null, so even an empty object decodes; entity is the only
         * numeric field.
         */
        @Serializable
        data class ProviderData (
            val code: String? = null,
            val amount: String? = null,
            val entity: Int? = null,
            val reference: String? = null,
            @SerialName("pay_limit")
            val payLimit: String? = null,
            val status: String? = null,
            val title: String? = null,
            val body: String? = null
        )
    }
}

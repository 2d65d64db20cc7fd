/*
 * Models the ad a conversation refers to, with its price and photos.
 */
package com.syletia.chat.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The ad a conversation is about, as the conversation carries it.
 */
@Serializable
data class ConversationAd(
    val id: String,
    val title: String? = null,
    val status: String? = null,
    val url: String? = null,
    @SerialName("user_id")
    val userId: String? = null,
    val price: Price? = null,
    val photos: List<String> = emptyList(),
) {
    /**
     * When the status is null or any value other than these two, both isDeleted and isActive are
     * false.
     */
    val isDeleted: Boolean
        get() = status == "removed"

    val isActive: Boolean
        get() = status == "active"

    @Serializable
    data class Price(
        val value: Double? = null,
        val currency: String? = null,
        val label: String? = null,
    )
}

package com.syletia.chat.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The chat API's envelope: the payload under "data", a failure under "error" and, for lists, the
 * next page's address under "links.next.href".
 */
@Serializable
data class ChatResponse<T>(
    val data: T? = null,
    val error: ConversationError? = null,
    val links: Links? = null,
) {
    val nextPageUrl: String?
        get() = links?.next?.href

    @Serializable
    data class Links(
        val next: Link? = null,
    )

    @Serializable
    data class Link(
        @SerialName("href")
        val href: String? = null,
    )
}

package com.syletia.chat.network.newchat.model

import kotlinx.serialization.Serializable

/**
 * The new chat API's answer: the payload under "data".
 */
@Serializable
data class ChatCall<T>(
    val data: T? = null,
)

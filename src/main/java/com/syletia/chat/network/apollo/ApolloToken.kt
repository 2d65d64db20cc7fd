package com.syletia.chat.network.apollo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The token that authorizes uploads to the file host, with its lifetime in seconds.
 */
@Serializable
data class ApolloToken(
    val token: String,
    @SerialName("expires_in")
    val expiresIn: Long = 0,
)

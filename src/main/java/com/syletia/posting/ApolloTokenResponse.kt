package com.syletia.posting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer of POST apollo/token: the upload token and how long it is valid.
 */
@Serializable
class ApolloTokenResponse(val data: Data) {
    @Serializable
    class Data(
        val token: String,
        @SerialName("expires_in") val expiresIn: Long = 0,
        @SerialName("expires_at") val expiresAt: String? = null
    )

    class ApolloToken(val token: String, private val expiresAtMillis: Long) {
        fun isExpired(): Boolean = System.currentTimeMillis() >= expiresAtMillis
    }

    /**
     * The token counts as expired from expires_in seconds after it was received.
     */
    fun toApolloToken(): ApolloToken =
        ApolloToken(data.token, System.currentTimeMillis() + data.expiresIn * 1000)
}

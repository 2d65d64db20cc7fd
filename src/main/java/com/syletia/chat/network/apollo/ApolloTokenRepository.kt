/*
 * Caches the upload token in memory together with its expiry time, and every caller shares it
 * through synchronized methods.
 */
package com.syletia.chat.network.apollo

import com.norravia.common.util.CrashLogger
import com.syletia.chat.network.newchat.NewChatService

/**
 * Fetches the upload token from the chat API and keeps it until shortly before it expires.
 */
class ApolloTokenRepository(
    private val newChatService: NewChatService,
    private val reporter: CrashLogger,
) {
    private var token: String? = null
    private var validUntil: Long = 0

    /**
     * Synchronized, so concurrent requests fetch one token at a time and later callers reuse it.
     */
    @Synchronized
    fun getToken(): String? {
        val now = System.currentTimeMillis()
        if (token != null && now < validUntil) return token
        return try {
            newChatService.getApolloToken().execute().body()?.data?.let {
                token = it.token
                // Example: expires_in 3600 gives now plus 3540000 ms; 60 or less gives now, so the
                // next call fetches again.
                validUntil = now + (it.expiresIn - EXPIRY_MARGIN_SECONDS).coerceAtLeast(0) * 1000
                it.token
            }
        } catch (e: Exception) {
            // A failed fetch is reported and yields null, and the request then goes out without a
            // token.
            reporter.recordException(e)
            null
        }
    }

    @Synchronized
    fun invalidate() {
        token = null
        validUntil = 0
    }

    private companion object {
        const val EXPIRY_MARGIN_SECONDS = 60L
    }
}

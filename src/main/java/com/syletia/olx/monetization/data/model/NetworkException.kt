/*
 * Sealed hierarchy of network failures, each wrapping a required underlying throwable, so a when
 * over it can be exhaustive.
 */
package com.syletia.olx.monetization.data.model

import com.norravia.common.network.ErrorModel

/**
 * cause is overridden as non-null, so every subtype must supply the original throwable.
 */
sealed class NetworkException(override val cause: Throwable) : Exception(cause) {

    /**
     * Only Http carries a status code, its own message and an optional ErrorModel. The other
     * subclasses take Exception(cause)'s message, derived from cause.
     */
    data class Http(
        val code: Int,
        override val message: String?,
        override val cause: Throwable,
        val errorModel: ErrorModel? = null
    ) : NetworkException(cause)

    data class UnprocessableEntity(override val cause: Throwable) : NetworkException(cause)

    data class Connection(override val cause: Throwable) : NetworkException(cause)

    data class Forbidden(override val cause: Throwable) : NetworkException(cause)

    data class Unauthorized(override val cause: Throwable) : NetworkException(cause)
}

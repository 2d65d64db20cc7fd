/*
 * Wraps remote calls into an ApiResult. An error reported by the server comes back unchanged as a
 * Failure. A response with neither error nor data, or any thrown exception, becomes a Failure
 * wrapping a ConversationError with that cause.
 */
package com.syletia.chat.network.usecase

import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.models.ChatResponse
import com.syletia.chat.network.models.ConversationError
import com.syletia.chat.network.models.EmptyData

interface ApiCallWrapper {
    suspend fun <T : Any> safeCall(block: () -> ChatResponse<T>): ApiResult<T> =
        runCatching {
            val response = block()

            // runCatching is inline, so this return leaves the whole function and skips the
            // getOrElse wrapping.
            response.error?.let { return ApiResult.Failure(it) }
            // With no error and no data, error() throws IllegalStateException, which getOrElse
            // turns into a Failure.
            ApiResult.Success(response.data ?: error(/* message = */ "response is empty and has no errors"))
        }.getOrElse {
            ApiResult.Failure(ConversationError(cause = it))
        }

    suspend fun <T, M : Any> safeCallMapped(
        block: () -> ChatResponse<T>,
        mapper: (ChatResponse<T>) -> M
    ): ApiResult<M> = runCatching {
        val response = block()

        response.error?.let { return ApiResult.Failure(it) }
        // only verifies that data is present, the value itself is not used
        response.data ?: error(/* message = */ "response is empty and has no errors")

        // The mapper gets the whole response, not just data; if it throws, that also becomes a
        // Failure.
        ApiResult.Success(mapper(response))
    }.getOrElse {
        ApiResult.Failure(ConversationError(cause = it))
    }

    suspend fun safeCallEmpty(block: () -> Unit): ApiResult<EmptyData> =
        runCatching {
            block()
            // Success only means block did not throw, since it returns nothing.
            ApiResult.Success(EmptyData())
        }.getOrElse {
            ApiResult.Failure(ConversationError(cause = it))
        }
}

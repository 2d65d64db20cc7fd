/*
 * Runs Retrofit calls synchronously and turns them into ApiResult values, decoding error bodies
 * with kotlinx.serialization. Exceptions thrown by execute, by decoding, or by a response with
 * neither a body nor an error body are caught by runCatching or mapCatching, and getOrElse turns
 * them into a Failure. That Failure wraps the exception in ChatError with no status code.
 */
package com.syletia.chat.network.newchat

import com.syletia.chat.network.newchat.model.ChatCall
import com.syletia.chat.network.newchat.model.ChatError
import kotlinx.serialization.json.Json
import retrofit2.Call

/**
 * Enveloped error bodies nest the ChatError under an error key. Unknown keys are ignored.
 */
private fun String.decodeEnvelopeError(): ChatError {
    val jsonParser = Json {
        ignoreUnknownKeys = true
    }

    return jsonParser.decodeFromString(Envelope.serializer(), this).error
}

/**
 * Used for empty calls, whose error body is decoded as a bare ChatError rather than an envelope.
 */
private fun String.decodeError(): ChatError {
    val jsonParser = Json {
        ignoreUnknownKeys = true
    }

    return jsonParser.decodeFromString(ChatError.serializer(), this)
}

fun Call<Void>.toChatEmptyResult(): ApiResult<Unit> =
    runCatching {
        execute()
    }.mapCatching { response ->
        val error = response.errorBody()?.string()
        when {
            response.isSuccessful -> ApiResult.Success(Unit)
            error != null -> ApiResult.Failure(error.decodeError(), response.code())
            else -> throw EmptyResponseException()
        }
    }.getOrElse { thrown ->
        ApiResult.Failure(ChatError(cause = thrown))
    }

fun <T> Call<ChatCall<T>>.toChatResult(): ApiResult<T> =
    runCatching {
        execute()
    }.mapCatching { response ->
        val success = response.body()?.data
        // The error body is read and decoded before the success check, so a malformed error body
        // throws even if data is present.
        val error = response.errorBody()?.string()?.decodeEnvelopeError()

        // Null data with no error body throws EmptyResponseException, which becomes a Failure
        // without a code.
        success?.let { data ->
            ApiResult.Success(data)
        } ?: ApiResult.Failure(error ?: throw EmptyResponseException(), response.code())
    }.getOrElse { thrown ->
        ApiResult.Failure(ChatError(cause = thrown))
    }

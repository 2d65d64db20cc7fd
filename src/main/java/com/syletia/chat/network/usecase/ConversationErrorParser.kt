/*
 * Reads an HTTP error body and decodes it as a ChatResponse with empty data, returning only its
 * error field.
 */
package com.syletia.chat.network.usecase

import com.syletia.chat.network.models.ChatResponse
import com.syletia.chat.network.models.ConversationError
import com.syletia.chat.network.models.EmptyData
import java.io.IOException
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody

@Throws(IOException::class)
fun parseConversationError(errorBody: ResponseBody): ConversationError? {
    return parseErrorBody(errorBody)
}

// Reading the body may throw; only a failed decode yields null.
@Throws(IOException::class)
private fun parseErrorBody(errorBody: ResponseBody): ConversationError? {
    // string() consumes the body, so it can be read just once.
    val body = errorBody.string()
    return try {
        // A body that decodes but has no error field also yields null.
        Json.decodeFromString(
            ChatResponse.serializer(EmptyData.serializer()),
            body
        ).error
    } catch (e: Exception) {
        null
    }
}

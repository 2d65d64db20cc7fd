/*
 * Sends a file's bytes to the file host and turns the answer into an ApiResult.
 */
package com.syletia.chat.network.apollo

import com.syletia.chat.network.newchat.ApiResult
import com.syletia.chat.network.newchat.model.ChatAttachment
import com.syletia.chat.network.newchat.model.ChatError
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.coroutines.cancellation.CancellationException

/**
 * Uploads one file to the file host and gives the attachment that a message refers to.
 */
open class ApolloUploadUseCase(private val apolloService: ApolloService) {

    open suspend operator fun invoke(fileName: String, mimeType: String, bytes: ByteArray): ApiResult<ChatAttachment> =
        runCatching {
            // An unparseable MIME type gives a body with no media type.
            val response = apolloService.upload(bytes.toRequestBody(mimeType.toMediaTypeOrNull()))
            val id = response.body()?.data?.id
            // A successful answer without data.id also counts as a failure, carrying the HTTP
            // message and code.
            if (response.isSuccessful && id != null) {
                ApiResult.Success(ChatAttachment(filename = fileName, fileId = id))
            } else {
                ApiResult.Failure(ChatError(message = response.message(), status = response.code()), response.code())
            }
        }.getOrElse {
            // Cancellation is rethrown so the calling coroutine still stops; any other exception
            // becomes a Failure with it as the cause.
            if (it is CancellationException) throw it
            ApiResult.Failure(ChatError(cause = it))
        }
}

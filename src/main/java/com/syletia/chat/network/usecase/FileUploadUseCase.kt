/*
 * Sends one multipart file with its bucket id and turns the HTTP answer or a thrown error into an
 * ApiResult.
 */
package com.syletia.chat.network.usecase

import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.models.Attachment
import com.syletia.chat.network.models.ConversationError
import okhttp3.MultipartBody
import kotlin.coroutines.cancellation.CancellationException

/**
 * Uploads one attachment to the chat API; bucketId groups the files of one message.
 */
open class FileUploadUseCase(private val restApiDataProvider: ChatApiService) {

    open suspend operator fun invoke(part: MultipartBody.Part, bucketId: String): ApiResult<Attachment> =
        runCatching {
            val response = restApiDataProvider.uploadAttachments(part, bucketId)
            val body = response.body()
            // A 2xx status with an empty body counts as a failure, so Success always carries an
            // Attachment.
            if (response.isSuccessful && body != null) {
                ApiResult.Success(body)
            } else {
                ApiResult.Failure(
                    response.errorBody()?.let { parseConversationError(it) }
                        ?: ConversationError(message = response.message(), status = response.code())
                )
            }
        }.getOrElse {
            // runCatching also catches coroutine cancellation, so it is rethrown here to let the
            // caller's cancellation go on.
            if (it is CancellationException) throw it
            ApiResult.Failure(ConversationError(cause = it))
        }
}

/*
 * Sends a message and turns the HTTP response into an ApiResult. A NewAdMessage uses the
 * first-message endpoint and a ConversationMessage uses the conversation endpoint. A successful
 * response yields its body as MessageSent, and an error body that parses into a ConversationError
 * yields that error. Any other failure, including a thrown exception, yields a Failure wrapping
 * ConversationError with the cause.
 */
package com.syletia.chat.network.usecase

import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.models.ConversationError
import com.syletia.chat.network.models.MessageSent
import com.syletia.chat.network.models.NewMessage

open class SendMessageUseCase(private val restApiDataProvider: ChatApiService) {
    open suspend operator fun invoke(parameter: SendMessageParameter): ApiResult<MessageSent> =
        runCatching {
            // For a NewAdMessage, contextId is sent as the conversationId field.
            val response = when (parameter) {
                is SendMessageParameter.NewAdMessage -> restApiDataProvider
                    .sendFirstMessage(
                        body = NewMessage(
                            message = parameter.messageDetails,
                            conversationId = parameter.contextId,
                            adId = parameter.adId
                        )
                    )

                is SendMessageParameter.ConversationMessage -> restApiDataProvider
                    .sendMessage(
                        conversationId = parameter.conversationId,
                        messageParams = NewMessage(parameter.messageDetails)
                    )
            }
            if (response.isSuccessful) {
                // A null body makes this cast throw, which getOrElse turns into a Failure.
                return ApiResult.Success(response.body() as MessageSent)
            } else {
                response.errorBody()?.let {
                    parseConversationError(it)
                }?.let {
                    return ApiResult.Failure(it)
                }
                // Reached when there is no error body or it holds no parsable error.
                error("response is empty and has no errors")
            }
        }.getOrElse { ApiResult.Failure(ConversationError(cause = it)) }
}

/*
 * Refetches a conversation by id and pushes its prepared messages to observers one by one. It then
 * stores the full message list and refreshes the ad fields and reply flag on the conversation
 * status. On failure it posts null to messagesLiveData rather than an error.
 */
package com.syletia.chat.conversation

import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.usecase.IdParameter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConversationViewModel.loadNewMessages(conversationId: String) {
    when (val result = getConversationFetchUseCase()(IdParameter.IdOnlyParameter(conversationId))) {
        is ApiResult.Success -> {
            val conversation = result.data
            this.otherUserId = conversation.user.id
            applyConversation(conversation)
            val messages = prepareMessages(conversation.messages)
            for (message in messages) {
                // Set on the main thread, so observers get each message; postValue would merge
                // them and hand over only the last.
                withContext(Dispatchers.Main) { messagesLiveData.value = message }
                // A message from the current user clears the typing indicator, when a typing
                // controller exists.
                if (message.userId == getCurrentUserId()) {
                    typingController?.clearTyping()
                }
            }
            conversationLiveData.value?.messages = conversation.messages
            updateConversationStatus { newStatus ->
                newStatus.adTitle = conversation.title
                newStatus.adPrice = conversation.price
                newStatus.adImage = conversation.image
                // Replies need both a registered phone on the other user and sending to be
                // enabled.
                newStatus.isReplyEnabled = conversation.user.hasRegisteredPhone && isSendEnabled
            }
        }
        is ApiResult.Failure -> messagesLiveData.postValue(null)
    }
}

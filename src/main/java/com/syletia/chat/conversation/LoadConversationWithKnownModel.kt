/*
 * Loads a conversation whose model is already known. It first records the other user's id and the
 * conversation id on the view model. It then fetches the conversation and the other user's profile
 * concurrently. Each fetch posts its own failure to errorLiveData instead of throwing.
 */
package com.syletia.chat.conversation

import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.models.Conversation
import com.syletia.chat.network.usecase.IdParameter
import com.syletia.chat.network.usecase.UserScopedParameter

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun ConversationViewModel.loadConversationWithKnownModel(
    conversationModel: Conversation
) {
    coroutineScope {
        val conversation = conversationModel
        otherUserId = conversation.user.id
        conversationId = conversation.id

        val conversationDeferred = async {
            when (val result = getConversationFetchUseCase()(IdParameter.IdOnlyParameter(conversation.id))) {
                is ApiResult.Success -> applyConversation(result.data)
                is ApiResult.Failure -> errorLiveData.postValue(result.error)
            }
        }
        val userProfileDeferred = async {
            // The profile is looked up by the user id in the passed-in model, not in the freshly
            // fetched conversation.
            val result = getFetchUserProfileUseCase()(UserScopedParameter.UserIdParameter(conversation.user.id))
            when (result) {
                is ApiResult.Success -> handleUserProfile(conversationModel, result.data)
                is ApiResult.Failure -> errorLiveData.postValue(result.error)
            }
        }

        // Waits for both fetches, so the function returns only after both have finished.
        conversationDeferred.await()
        userProfileDeferred.await()
    }
}

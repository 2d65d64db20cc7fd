/*
 * Turns a ChatTarget into one call on NewChatService and converts what comes back with
 * toChatEmptyResult. The public invoke picks a helper by the target's subtype. Each helper uses
 * the target's enabled flag to choose between two calls. When enabled, the id is sent wrapped in a
 * request object; otherwise it is sent as a bare id to the opposite call. ActiveConversation skips
 * the helpers and calls removeConversation directly.
 */
package com.syletia.chat.network.newchat.usecase

import com.syletia.chat.network.ChatTarget
import com.syletia.chat.network.newchat.NewChatService
import com.syletia.chat.network.newchat.requests.ConversationIdRequest
import com.syletia.chat.network.newchat.requests.RespondentIdRequest
import com.syletia.chat.network.newchat.toChatEmptyResult
import retrofit2.Call

open class ChatConversationStateUseCase internal constructor(
    private val service: NewChatService
) {

    /**
     * True blocks the respondent through a RespondentIdRequest; false unblocks using the same id
     * directly.
     */
    private suspend fun setRespondentBlocked(id: String, isEnabled: Boolean): Call<Void> {
        return when {
            isEnabled -> service.blockRespondent(RespondentIdRequest(id))
            else -> service.unblockRespondent(id)
        }
    }

    private suspend fun setConversationSaved(id: String, isMarked: Boolean): Call<Void> {
        return when {
            isMarked -> service.saveConversation(conversationIdRequest = ConversationIdRequest(id))
            else -> service.unsaveConversation(id)
        }
    }


    private suspend fun setConversationTrashed(id: String, isMarked: Boolean): Call<Void> {
        return when {
            isMarked -> service.moveToTrash(ConversationIdRequest(id))
            else -> service.restoreFromTrash(id)
        }
    }

    /**
     * The when has no else branch, so every ChatTarget subtype must be listed. ConversationTarget
     * maps to save, ConversationKey to trash and UserTarget to block.
     */
    open suspend operator fun invoke(target: ChatTarget) = when(target) {
        is ChatTarget.ConversationTarget -> setConversationSaved(target.targetId, target.enabled)
        is ChatTarget.ConversationKey -> setConversationTrashed(target.targetId, target.enabled)
        is ChatTarget.UserTarget -> setRespondentBlocked(target.targetId, target.enabled)
        is ChatTarget.ActiveConversation -> service.removeConversation(target.targetId)
    }.toChatEmptyResult()
}

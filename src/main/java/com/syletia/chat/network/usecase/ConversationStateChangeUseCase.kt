/*
 * Applies a ChatTarget state change through ChatApiService inside safeCallEmpty, giving an
 * ApiResult of EmptyData. Each subtype maps to a mark or unmark pair chosen by enabled.
 * ConversationTarget maps to observed, ConversationKey to archived and UserTarget to blocked,
 * while ActiveConversation is removed.
 */
package com.syletia.chat.network.usecase

import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.ChatTarget
import com.syletia.chat.network.models.EmptyData

open class ConversationStateChangeUseCase internal constructor(
    private val restApiDataProvider: ChatApiService
) : ApiCallWrapper {

    open suspend operator fun invoke(action: ChatTarget): ApiResult<EmptyData> = safeCallEmpty {
        // The trailing else throws UnsupportedOperationException for any subtype not listed, and
        // this happens inside the safeCallEmpty block.
        when(action) {
            is ChatTarget.ConversationTarget -> when {
                action.enabled -> restApiDataProvider.markConversationAsObserved(action.targetId)
                else -> restApiDataProvider.unmarkConversationAsObserved(action.targetId)
            }
            is ChatTarget.ConversationKey -> when {
                action.enabled -> restApiDataProvider.markConversationAsArchived(action.targetId)
                else -> restApiDataProvider.unmarkConversationAsArchived(action.targetId)
            }
            is ChatTarget.UserTarget -> when {
                // Blocking here uses the conversation-level calls keyed by targetId, not a
                // respondent request.
                action.enabled -> restApiDataProvider.markConversationAsBlocked(action.targetId)
                else -> restApiDataProvider.unmarkConversationAsBlocked(action.targetId)
            }
            is ChatTarget.ActiveConversation -> restApiDataProvider.removeConversation(action.targetId)
            else -> throw UnsupportedOperationException()
        }
    }
}

/*
 * Fetches one conversation from ChatApiService inside safeCall. The lookup is chosen by the
 * IdParameter subtype, and the identifiers are logged to the crash logger before each request.
 */
package com.syletia.chat.network.usecase

import com.norravia.common.util.CrashLogger
import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.models.Conversation

open class ConversationFetchUseCase internal constructor(
    private val restApiDataProvider: ChatApiService,
    private val bugTracker: CrashLogger,
) : ApiCallWrapper {

    open suspend operator fun invoke(params: IdParameter): ApiResult<Conversation> = safeCall {
        // An ad and buyer pair is logged through the parameter's toString. A bare id is logged
        // with a conversationId prefix.
        when (params) { 
            is IdParameter.IdAdBuyerParameter -> {
                bugTracker.log(params.toString())
                restApiDataProvider.getConversation(params.adId, params.buyerId)
            }
            is IdParameter.IdOnlyParameter -> {
                bugTracker.log("conversationId: ${params.id}")
                restApiDataProvider.getConversation(params.id)
            }
        }
    }
}

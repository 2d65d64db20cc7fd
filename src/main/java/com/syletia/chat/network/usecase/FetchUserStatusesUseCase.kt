/*
 * Looks up the online state of several users in one chat API request.
 */
package com.syletia.chat.network.usecase

import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.models.UserProfile

/**
 * Asks which of the given users are online now.
 */
open class FetchUserStatusesUseCase internal constructor(
    private val restApiDataProvider: ChatApiService,
) : ApiCallWrapper {

    open suspend fun fetchStatuses(userIds: List<String>): ApiResult<List<UserProfile>> = safeCall {
        // distinct keeps the first of each repeated id, so [a, b, a] is sent as [a, b].
        restApiDataProvider.getUserStatuses(userIds.distinct().toTypedArray())
    }
}

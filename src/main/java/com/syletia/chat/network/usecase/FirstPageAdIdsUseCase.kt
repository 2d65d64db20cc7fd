/*
 * Fetches the first page of ads and returns only their ids; any thrown exception becomes a Failure
 * wrapping ChatError.
 */
package com.syletia.chat.network.usecase

import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.newchat.ApiResult
import com.syletia.chat.network.newchat.model.ChatError

open class FirstPageAdIdsUseCase(private val restApiDataProvider: ChatApiService) {
    open suspend fun fetchFirstPageAdIds(): ApiResult<List<String>> {
        return runCatching {
            // Missing data gives a successful empty list, not a Failure.
            val ads = restApiDataProvider.getFirstPageOfAds().data ?: emptyList()
            ApiResult.Success(ads.map { ad -> ad.id })
        }.getOrElse {
            ApiResult.Failure(ChatError(cause = it))
        }
    }
}

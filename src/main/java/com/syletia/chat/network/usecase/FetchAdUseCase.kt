/*
 * Fetches ads from ChatApiService inside safeCall, either a single ad by id or several ads at
 * once.
 */
package com.syletia.chat.network.usecase

import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.models.ad.Ad

open class FetchAdUseCase internal constructor(
    private val restApiDataProvider: ChatApiService,
) : ApiCallWrapper{

    open suspend operator fun invoke(adId: String): ApiResult<Ad> = safeCall {
        restApiDataProvider.getAd(adId)
    }

    /**
     * The id list is copied into an array for getAds, and the result type is inferred from
     * safeCall.
     */
    open suspend operator fun invoke(adIds: List<String>) = safeCall {
        restApiDataProvider.getAds(adIds.toTypedArray())
    }
}

/*
 * Loads the active CV info from ChatApiService, with safeCall turning the call into an ApiResult
 * of CvInfo.
 */
package com.syletia.chat.network.usecase

import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.models.CvInfo

class CvInfoUseCase internal constructor(
    private val chatApiService: ChatApiService,
) : ApiCallWrapper {

    suspend operator fun invoke(): ApiResult<CvInfo> = safeCall {
        chatApiService.activeCvInfo()
    }
}

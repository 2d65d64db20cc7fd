/*
 * Loads top-up accounts through safeIOCall and returns the response's items list unchanged inside
 * a Result2; the call takes no parameters.
 */
package com.syletia.olx.monetization.domain.usecase

import com.syletia.olx.monetization.data.repository.MonetizationApi
import com.syletia.olx.monetization.domain.model.TopUpAccount
import com.syletia.olx.monetization.result.Result2

class GetTopUpsUseCase(private val api: MonetizationApi) : UseCase {

    suspend fun fetchTopUps(): Result2<List<TopUpAccount>> = safeIOCall {
        api.getTopUps().items
    }

}

/*
 * Activates an ad by its id through MonetizationApi. The call runs inside safeIOCall, so the
 * caller gets a Result2 of ActivateStatus.
 */
package com.syletia.olx.monetization.domain.usecase

import com.syletia.olx.monetization.data.repository.MonetizationApi
import com.syletia.olx.monetization.domain.model.ActivateStatus
import com.syletia.olx.monetization.result.Result2

class ActivateUseCase(
    private val api: MonetizationApi
) : UseCase {

    suspend fun activate(adId: Int): Result2<ActivateStatus> = safeIOCall { api.activate(adId) }
}

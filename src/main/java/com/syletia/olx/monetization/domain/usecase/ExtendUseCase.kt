/*
 * Extends an ad by its id through MonetizationApi inside safeIOCall. It returns the same
 * ActivateStatus type that activation uses.
 */
package com.syletia.olx.monetization.domain.usecase

import com.syletia.olx.monetization.data.repository.MonetizationApi
import com.syletia.olx.monetization.domain.model.ActivateStatus
import com.syletia.olx.monetization.result.Result2

class ExtendUseCase(
    private val api: MonetizationApi
) : UseCase {

    suspend fun extend(adId: Int): Result2<ActivateStatus> = safeIOCall { api.extend(adId) }
}

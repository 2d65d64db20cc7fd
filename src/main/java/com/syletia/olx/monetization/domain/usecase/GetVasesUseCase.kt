/*
 * Fetches the Vases for one ad through the API, and safeIOCall wraps the outcome in a Result2.
 */
package com.syletia.olx.monetization.domain.usecase

import com.syletia.olx.monetization.data.repository.MonetizationApi
import com.syletia.olx.monetization.domain.model.Vases
import com.syletia.olx.monetization.result.Result2

/**
 * A use case class to retrieve [Vases]
 */
class GetVasesUseCase(private val api: MonetizationApi): UseCase {

    /**
     * Unlike the other lookups, adId is required here and cannot be null.
     */
    suspend fun getVases(adId: Int) : Result2<Vases> = safeIOCall {
        api.getVases(adId)
    }

 }

/*
 * Fetches Variants from the API by packet, ad and zone, each of which may be null. A second entry
 * point merges several codes into the single packet parameter.
 */
package com.syletia.olx.monetization.domain.usecase

import com.syletia.olx.monetization.data.repository.MonetizationApi
import com.syletia.olx.monetization.domain.model.Variants
import com.syletia.olx.monetization.result.Result2

/**
 * A use case class to retrieve [Variants]
 */
class GetVariantsUseCase(private val api: MonetizationApi): UseCase{

    suspend fun getVariants(packetId: String?, adId: Int?, zoneId: String?) : Result2<Variants> = safeIOCall {
        api.getVariants(packetId, adId, zoneId)
    }

    /**
     * Joins the codes with commas, e.g. ["a", "b"] becomes "a,b", and a null entry is written as
     * "null". zoneCode is passed on as zoneId.
     */
    suspend fun getVariantsForCodes(codes: List<String?>, adId: Int?, zoneCode: String?) : Result2<Variants> =
        getVariants(codes.joinToString(separator = ","), adId, zoneCode)
}

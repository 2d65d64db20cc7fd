package com.syletia.olx.monetization.domain.usecase

import com.syletia.olx.monetization.data.repository.MonetizationApi
import com.syletia.olx.monetization.domain.model.Zones
import com.syletia.olx.monetization.result.Result2

/**
 * A use case class to retrieve [Zones]
 */
open class GetZonesUseCase(private val api: MonetizationApi) : UseCase{

    /**
     * Wrapped with safeCall, not safeIOCall as the other use cases are; open so it can be
     * overridden.
     */
    open suspend fun getZones(packetId : String?, adId: Int?) : Result2<Zones> = safeCall {
        api.getZones(packetId, adId)
    }

    /**
     * Codes are joined with commas, so ["a", "b"] becomes "a,b"; null entries become "null".
     */
    open suspend fun getZonesForCodes(codes: List<String?>, adId: Int?) : Result2<Zones> =
        getZones(codes.joinToString(separator = ","), adId)
}

/*
 * Loads the ads of one user from the ads REST service and returns them, mapped to an AdListModel,
 * inside a Result.
 */
package app.ads.recommended

import pl.norravia.data.ads.api.AdsRestService
import pl.norravia.data.ads.mappers.AdModelMapper
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase

open class RecommendedBusinessAdsRequest(private val restApi: AdsRestService) :
    UseCase<RecommendedBusinessAdsRequest.RecommendedBusinessAdsParams, AdListModel>() {
    override suspend fun fetch(params: RecommendedBusinessAdsParams): Result<AdListModel> =
        try {
            Result.Success(AdModelMapper.mapAdList(restApi.getUserAds(params.userId)))
        } catch (e: Exception) {
            // A failure in either the request or the mapping becomes Result.Error instead of being
            // thrown.
            Result.Error(e)
        }

    data class RecommendedBusinessAdsParams(val userId: String)
}

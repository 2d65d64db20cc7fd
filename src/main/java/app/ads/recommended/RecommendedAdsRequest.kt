/*
 * Fetches the ads suggested for one ad within a session from the ads REST service, maps the
 * response to an AdListModel and returns it as Result.Success.
 */
package app.ads.recommended

import pl.norravia.data.ads.api.AdsRestService
import pl.norravia.data.ads.mappers.AdModelMapper
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase

open class RecommendedAdsRequest(private val restApi: AdsRestService) :
                UseCase<RecommendedAdsRequest.RecommendedAdsParams, AdListModel>() {
    override suspend fun fetch(params: RecommendedAdsParams): Result<AdListModel> =
        try {
            Result.Success(
                AdModelMapper.mapAdList(
                    restApi.getSuggestedAds(
                        params.adId,
                        params.sessionLong
                    )
                )
            )
        } catch (e: Exception) {
            Result.Error(e)
        }

    data class RecommendedAdsParams(val adId: String, val sessionLong: String)
}

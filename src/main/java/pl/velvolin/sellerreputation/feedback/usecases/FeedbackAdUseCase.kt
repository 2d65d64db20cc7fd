/*
 * Loads one ad by id and reduces it to an AdDetailsInfo holding the id, title, first photo URL at
 * the requested size, and category id. The raw response passes through AdResponseMapper first. If
 * the mapped ad is null, or any exception is thrown, the result is Result.Error rather than an
 * exception escaping.
 */
package pl.velvolin.sellerreputation.feedback.usecases

import com.norravia.common.misc.sellerreputation.feedback.AdDetailsInfo
import pl.norravia.data.ads.api.AdsRestService
import pl.norravia.data.ads.mappers.AdResponseMapper
import pl.velvolin.data.ad.PhotoSize
import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase
import pl.velvolin.extensions.categoryId

open class FeedbackAdUseCase(private val adsRestService: AdsRestService) : UseCase<FeedbackAdUseCase.Params, AdDetailsInfo>() {

    override suspend fun execute(params: Params): Result<AdDetailsInfo> {
        return try {
            val ad = AdResponseMapper.mapAdResponse(adsRestService.getAd(params.adId)).data

            if (ad != null) {
                // The photo URL is null when the ad has no photos or its photo list is null.
                Result.Success(
                    AdDetailsInfo(
                        ad.id,
                        ad.title,
                        ad.photos?.firstOrNull()?.getUrlFor(params.photoSize),
                        ad.categoryId
                    )
                )
            } else {
                Result.Error("Ad details null")
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    data class Params(val adId: String, val photoSize: PhotoSize)
}

package pl.velvolin.app.userads.domain

import com.norravia.common.network.Result2
import pl.norravia.data.ads.api.AdsRestService
import pl.norravia.data.ads.mappers.AdsTotalMapper
import pl.velvolin.data.AdsTotal
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.helpers.params.SearchApiParameterConverter

/**
 * The ad count of a user's listing and the id of the observed search behind it, if the user
 * observes it. The call blocks, so callers run it off the main thread.
 */
class UserAdsRepository(
    private val adsRestService: AdsRestService,
    private val apiParameterConverter: SearchApiParameterConverter
) {

    fun getAdsTotal(params: Map<String, ApiParameterField>): Result2<AdsTotal> = try {
        Result2.Success(AdsTotalMapper.toAdsTotal(adsRestService.getAdsCount(apiParameterConverter.convert(params))))
    } catch (e: Exception) {
        Result2.Failure.ExceptionFailure(e)
    }
}

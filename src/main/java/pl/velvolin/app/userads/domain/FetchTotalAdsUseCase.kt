package pl.velvolin.app.userads.domain

import com.norravia.common.network.Result2
import pl.norravia.data.ads.api.AdsRestService
import pl.norravia.data.ads.mappers.AdsTotalMapper
import pl.velvolin.data.AdsTotal
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.helpers.params.SearchApiParameterConverter

/**
 * Counts the ads of a search and tells whether the user observes it (its observed search id).
 */
class FetchTotalAdsUseCase(private val adsRestService: AdsRestService) {

    suspend fun execute(params: Map<String, ApiParameterField>): Result2<AdsTotal> = try {
        Result2.Success(AdsTotalMapper.toAdsTotal(adsRestService.getAdsCount(SearchApiParameterConverter.convert(params))))
    } catch (e: Exception) {
        Result2.Failure.ExceptionFailure(e)
    }
}

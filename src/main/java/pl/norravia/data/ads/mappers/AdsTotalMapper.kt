/*
 * Maps the ad-count response into the AdsTotal model; toAdsTotal is the entry point and hands the
 * no-result part to toNoResult, which maps category and distance suggestions through the other two
 * functions.
 */
package pl.norravia.data.ads.mappers

import pl.norravia.data.ads.responses.AdsTotalResponse
import pl.velvolin.data.AdsTotal

object AdsTotalMapper {
    fun toCategorySuggestion(
        mapToModel: AdsTotalResponse.CategorySuggestionResponse
    ) = AdsTotal.CategorySuggestion(
            totalCount = mapToModel.totalAds,
            categoryId = mapToModel.categoryId,
            name = mapToModel.name,
    )

    /**
     * Absent suggestion or distance blocks stay null instead of becoming empty lists or defaults.
     */
    fun toNoResult(
        mapToModel: AdsTotalResponse.NoResultResponse
    ) = AdsTotal.NoResult(
        categorySuggestions = mapToModel.suggestions?.map(::toCategorySuggestion),
        distanceSuggestion = mapToModel.distance?.let(::toNoResultDistance)
    )

    /**
     * approxResultsCount is carried over as totalCount and distance as distValue, unchanged.
     */
    fun toNoResultDistance(
        mapToModel: AdsTotalResponse.NoResultDistanceResponse
    ) = AdsTotal.NoResultDistance(
            totalCount = mapToModel.approxResultsCount,
            distValue = mapToModel.distance
    )

    /**
     * totalCount falls back to 0 when the nested part or its count is missing; observedSearchId and noResult
     * then stay null.
     */
    fun toAdsTotal(mapToModel: AdsTotalResponse) = AdsTotal(
        totalCount = mapToModel.data?.count ?: 0,
        observedSearchId = mapToModel.data?.observedSearchId,
        noResult = mapToModel.data?.noResult?.let(::toNoResult)
    )
}

package pl.norravia.data.ads.mappers

import pl.norravia.data.ads.responses.AdsTotalResponse
import pl.velvolin.data.AdsTotal

fun toCategorySuggestion(
    mapToModel: AdsTotalResponse.CategorySuggestionResponse
) = AdsTotal.CategorySuggestion(
        totalAds = mapToModel.a(),
        categoryId = mapToModel.b(),
        name = mapToModel.c(),
)

/**
 * A missing suggestion list or distance stays null rather than becoming empty.
 */
fun toNoResult(
    mapToModel: AdsTotalResponse.NoResultResponse
) = AdsTotal.NoResult(
    suggestions = mapToModel.a()?.map(::toCategorySuggestion),
    noResultDistance = mapToModel.b()?.let(::toNoResultDistance)
)

fun toNoResultDistance(
    mapToModel: AdsTotalResponse.NoResultDistanceResponse
) = AdsTotal.NoResultDistance(
        approxResultsCount = mapToModel.a(),
        distance = mapToModel.b()
)

/**
 * count falls back to 0 when the nested part or its count is missing; urlPlaceholder and noResult
 * then stay null.
 */
fun toAdsTotal(mapToModel: AdsTotalResponse) = AdsTotal(
    count = mapToModel.a()?.c() ?: 0,
    urlPlaceholder = mapToModel.a()?.b(),
    noResult = mapToModel.a()?.a()?.let(::toNoResult)
)

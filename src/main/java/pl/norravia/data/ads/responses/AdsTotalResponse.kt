/*
 * Holds the decoded answer of offers/count. Every field has a default, so keys missing from the
 * JSON decode to null or zero instead of failing.
 */
package pl.norravia.data.ads.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How many ads a search would find. When it finds none, [Data.noResult] suggests categories or a
 * wider distance that would.
 */
@Serializable
data class AdsTotalResponse(
    val data: Data? = null
) {
    /**
     * A count left out by the server stays null, which callers can tell apart from a real count of
     * 0.
     */
    @Serializable
    data class Data(
        val count: Int? = null,
        @SerialName("observed_search_id") val observedSearchId: String? = null,
        @SerialName("no_result") val noResult: NoResultResponse? = null
    )

    @Serializable
    data class NoResultResponse(
        val suggestions: List<CategorySuggestionResponse>? = null,
        val distance: NoResultDistanceResponse? = null
    )

    /**
     * Both numbers decode to 0 when absent, so 0 also stands for "not sent".
     */
    @Serializable
    data class NoResultDistanceResponse(
        @SerialName("approx_results_count") val approxResultsCount: Int = 0,
        val distance: Int = 0
    )

    /**
     * Each entry names one category and its total_ads for the same search.
     */
    @Serializable
    data class CategorySuggestionResponse(
        @SerialName("total_ads") val totalAds: Int = 0,
        @SerialName("category_id") val categoryId: String? = null,
        val name: String? = null
    )
}

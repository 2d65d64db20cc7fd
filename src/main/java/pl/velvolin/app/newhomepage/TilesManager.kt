/*
 * Contract for turning an AdListModel into list rows and for holding the search state that shapes
 * those rows: discount banner, search suggestion, refinements count, and the helpers for extended
 * search, spelling correction and filter refinements. Callers set that state before building;
 * TilesManagerImpl reads it on each build.
 */
package pl.velvolin.app.newhomepage

import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.app.adslist.helper.ExtendedSearchHelper
import pl.velvolin.app.adslist.helper.FilterRefinementsHelper
import pl.velvolin.app.adslist.helper.QueryPair
import pl.velvolin.app.adslist.helper.SpellingCorrectionHelper
import pl.velvolin.data.AdListItem
import pl.velvolin.data.suggestion.SearchSuggestion
import pl.velvolin.settings.models.ExtendedProfile

interface TilesManager {
    fun setDiscountBanner(discountBanner: ExtendedProfile.DiscountBanner?)
    fun buildListItems(adListModel: AdListModel, newAdsPosition: Int): List<AdListItem>
    fun addExtendedSearchResult(adListModel: AdListModel, adListItems: MutableList<AdListItem>, newAdsPosition: Int): String?
    fun buildListItemsWithPromos(adListModel: AdListModel, newAdsPosition: Int): List<AdListItem>

    val extendedSearchHelper: ExtendedSearchHelper

    fun resetExtendedSearchHelper()
    fun clearSearchSuggestion()

    val spellingCorrectionHelper: SpellingCorrectionHelper

    val extendedSearchTracker: QueryPair

    fun setRefinementsCount(refinementsCount: Int)
    val filterRefinementsHelper: FilterRefinementsHelper

    fun setSearchSuggestion(suggestion: SearchSuggestion?)

    var adsPosition: Int
}

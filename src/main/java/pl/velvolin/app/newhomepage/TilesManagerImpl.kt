/*
 * Builds the flat list of ad-list rows from an AdListModel. Ads are tagged with campaign source,
 * search id and new or promoted flags. Tiles from the model are slotted in by position, and Baxter
 * ad containers are injected when enabled. buildListItemsWithPromos also prepends header tiles
 * from state set through the setters, while buildListItems leaves them out. That state persists
 * across builds until it is set again.
 */
package pl.velvolin.app.newhomepage

import android.content.Context
import com.solrarel.advertising.baxterandroid.Baxter
import com.solrarel.advertising.baxterandroid.common.BaxterAdSlots
import com.norravia.common.util.Tracker
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.app.adslist.data.DiscountTile
import pl.velvolin.app.adslist.data.ExtendedSearchResultTile
import pl.velvolin.app.adslist.data.FilterRefinementsTile
import pl.velvolin.app.adslist.data.NoResultTile
import pl.velvolin.app.adslist.data.SpellingCorrectionTile
import pl.velvolin.app.adslist.helper.ExtendedSearchHelper
import pl.velvolin.app.adslist.helper.FilterRefinementsHelper
import pl.velvolin.app.adslist.helper.QueryPair
import pl.velvolin.app.adslist.helper.SpellingCorrectionHelper
import pl.velvolin.app.baxterads.BaxterAdTile
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.suggestion.SearchSuggestion
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.initialiser.BaxterFlags
import pl.velvolin.settings.models.ExtendedProfile
import java.util.Locale

open class TilesManagerImpl(context: Context, private val tracker: Tracker) : TilesManager {
    /**
     * While non-null, every promo build prepends a NoResultTile and sends a tracking event.
     */
    var searchSuggestion: SearchSuggestion? = null
        private set
    /**
     * A value of exactly 1 yields a refinements tile with empty params, even if the helper has
     * none.
     */
    var refinementsCount = 0
        private set
    override var adsPosition = 0

    /**
     * Discount banner shown on top of the list while it is still valid
     */
    var discountBanner: ExtendedProfile.DiscountBanner? = null
        private set

    /**
     *  Page name used when attaching Baxter ad slots
     */
    open val pageName: String? = "listing"

    /**
     * Information about extended search result
     */
    override var extendedSearchHelper = ExtendedSearchHelper()
        /**
         * resetExtendedSearchHelper swaps in a new instance, so any reference to the old helper
         * keeps its old state.
         */
        protected set

    /**
     * Information about new query after using spelling correction
     */
    override val spellingCorrectionHelper = SpellingCorrectionHelper()

    /**
     * Information about current filter refinements
     */
    override val filterRefinementsHelper = FilterRefinementsHelper()

    /**
     * Tracking source, also used as campaign source of the ads
     */
    override val extendedSearchTracker = QueryPair()


    /**
     * Insert ad containers to baxter ad slots in ads collection
     * @param adsList Ad List/Grid
     * @param newAdsPosition new ad position from which to start
     */
    private fun attachBaxterAds(adsList: MutableList<AdListItem>, newAdsPosition: Int) {
        // Copied to a local because an open property cannot be smart cast, so the null check also
        // holds inside the lambda.
        val pageName = pageName
        if (BaxterFlags.isBaxterEnabled() && pageName != null) {
            BaxterAdSlots.injectAdContainers(Baxter.instance, pageName, adsList, newAdsPosition) {
                containers -> BaxterAdTile(pageName, containers)
            }
        }
    }

    /**
     * insert [AdListModel.tiles] into [dest] at their corresponding positions
     */
    private fun addTiles(src: AdListModel, dest: MutableList<AdListItem>, newAdsPosition: Int) {
        val tiles = src.tiles
        if (src.tilesEnabled && tiles != null && tiles.isNotEmpty()) {
            // destSize follows the list as tiles go in, and a tile whose shifted position is not
            // below it is dropped. With 3 ads, offset 0 and positions 1 and 3, both fit, because
            // the first insert grows the size to 4.
            var destSize: Int = dest.size
            for (tile in tiles) {
                val tilePosition = tile.position + newAdsPosition
                if (destSize > tilePosition) {
                    dest.add(tilePosition, tile)
                    destSize++
                }
            }
        }
    }

    private fun addDiscountBanner(dest: MutableList<AdListItem>) {
        // Shown only when its hash differs from the one UserNameManager stores and when
        // expiryTime, compared in seconds since the epoch, is still ahead of now.
        if (discountBanner != null &&
                UserNameManager.getDiscountBannerHash() != discountBanner!!.hashCode() &&
                discountBanner!!.expiryTime - System.currentTimeMillis() / 1000 > 0) {
            dest.add(0, DiscountTile(discountBanner!!))
        }
    }

    private fun addFilterRefinements(dest: MutableList<AdListItem>) {
        // The helper is consulted only when the count is not 1; if neither case applies, no tile
        // is added.
        val refinements = if (refinementsCount == 1) {
            FilterRefinementsTile(emptyMap(), emptyList(), refinementsCount)
        } else if (filterRefinementsHelper.hasRefinements()) {
            FilterRefinementsTile(
                    filterRefinementsHelper.refinedParams,
                    filterRefinementsHelper.refinements,
                    refinementsCount
            )
        } else null

        refinements?.let { dest.add(0, it) }
    }

    private fun addNoResultTile(dest: MutableList<AdListItem>) {
        searchSuggestion?.let {
            dest.add(0, NoResultTile(it))
            // Fires on every build while the suggestion is set, not once per suggestion.
            tracker.trackEvent("extend_result_ads_show")
        }
    }

    private fun addSpellingCorrection(dest: MutableList<AdListItem>) {
        val filter = spellingCorrectionHelper.filter
        val query = spellingCorrectionHelper.getQuery()

        if (filter != null && query != null) {
            dest.add(0, SpellingCorrectionTile(query, filter))
        }
    }

    override fun setDiscountBanner(discountBanner: ExtendedProfile.DiscountBanner?) {
        this.discountBanner = discountBanner
    }

    /**
     * No header tiles are added here, and Baxter slots are offset by newAdsPosition like the
     * tiles.
     */
    override fun buildListItems(adListModel: AdListModel, newAdsPosition: Int): List<AdListItem> {
        val items = toAdListItems(adListModel)
        addTiles(adListModel, items, newAdsPosition)
        attachBaxterAds(items, newAdsPosition)
        return items
    }

    override fun addExtendedSearchResult(adListModel: AdListModel, adListItems: MutableList<AdListItem>, newAdsPosition: Int): String? {
        var suggestionUrl: String? = null
        // If the helper returns null, the list is untouched and null is returned; otherwise the
        // tile is appended at the end and its URL returned.
        extendedSearchHelper.createSuggestionPair(adListModel, newAdsPosition)?.let { suggestionPair ->
            suggestionPair.getSuggestionType()?.let {
                // Locale.ROOT keeps the lowercased type name independent of the device language.
                extendedSearchTracker.setSecond(String.format("extended_search_%1\$s", it.name.lowercase(Locale.ROOT)))
            }
            adListItems.add(ExtendedSearchResultTile(suggestionPair))
            suggestionUrl = suggestionPair.getUrl()
        }
        return suggestionUrl
    }

    /**
     * position-aware conversion
     */
    override fun buildListItemsWithPromos(adListModel: AdListModel, newAdsPosition: Int): List<AdListItem> {
        val items = toAdListItems(adListModel)
        addTiles(adListModel, items, newAdsPosition)
        // Each header is inserted at index 0, so the final order from the top is NoResultTile,
        // FilterRefinementsTile, SpellingCorrectionTile, DiscountTile, then ads and tiles. Tiles
        // go in first, so their positions count from the first ad rather than from the headers.
        addDiscountBanner(items)
        addSpellingCorrection(items)
        addFilterRefinements(items)
        addNoResultTile(items)
        // Baxter slots start at 0 here, so header tiles count toward slot positions.
        attachBaxterAds(items, 0)
        return items
    }

    override fun resetExtendedSearchHelper() {
        extendedSearchHelper = ExtendedSearchHelper()
    }

    override fun clearSearchSuggestion() {
        this.setSearchSuggestion(null)
    }

    override fun setRefinementsCount(refinementsCount: Int) {
        this.refinementsCount = refinementsCount
    }

    override fun setSearchSuggestion(searchSuggestion: SearchSuggestion?) {
        this.searchSuggestion = searchSuggestion
    }

    protected fun toAdListItems(adListModel: AdListModel): MutableList<AdListItem> {
        val searchId: String? = adListModel.searchId
        // A non-empty joined tracking source overrides the per-ad campaignSources entry for every
        // ad.
        val campaignSource: String? = extendedSearchTracker.join()
        val campaignSources: Map<String, String> = adListModel.campaignSources
        // mapIndexed keeps the same Ad objects, so the tags are written onto the model's own ads.
        // The flags are only ever set to true, never cleared.
        adListModel.ads?.let { items ->
            return items.mapIndexed<Ad, AdListItem> { index, adItem ->
                if (!campaignSource.isNullOrEmpty()) {
                    adItem.campaignSource = campaignSource
                } else if (campaignSources.containsKey(adItem.id)) {
                    adItem.campaignSource = campaignSources[adItem.id]
                }
                // Indices are positions in adListModel.ads, before any tile or header is inserted.
                if (adListModel.newAdsPositions.contains(index)) {
                    adItem.isNewOnList = true
                }
                if (adListModel.promotedAdsPositions.contains(index)) {
                    adItem.isPromoted = true
                }
                if (!searchId.isNullOrEmpty()) {
                    adItem.searchId = searchId
                }
                adItem
            }.toMutableList()
        }
        // Null ads give an empty list, to which header tiles can still be prepended.
        return ArrayList()
    }
}

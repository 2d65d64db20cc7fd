/*
 * Sends listing page-view analytics for windows of up to ten results, plus a results-end event at
 * the bottom of the list. trackPositionAsync queues positions that have not loaded yet, and
 * trackNewData sends them when the next page arrives. Both paths end in trackPageView.
 */
package pl.norravia.searchresult

import android.content.Context
import android.os.Handler
import androidx.paging.PagedList
import pl.velvolin.app.adslist.data.Tile
import pl.velvolin.app.newhomepage.AdListAdapter
import pl.velvolin.app.newhomepage.controller.HomepageBaseController
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.suggestion.SearchSuggestion
import pl.velvolin.data.suggestion.StringSearchSuggestionChange
import pl.velvolin.tracker2.pageview.listing.ListingPageview
import pl.velvolin.tracker2.search.event.ResultsEndReachedEvent

class SearchResultTracker(
        private val context: Context,
        private val adsListController: HomepageBaseController
) {

    /**
     * Snapshot of one tracked window, with zero-based start and end indices into the whole result
     * list.
     */
    class TrackingData(
            val ads: List<Ad>?,
            val tiles: List<Tile>?,
            val startPosition: Int,
            val endPosition: Int,
            val firstPage: Boolean,
            val searchId: String?,
            val totalCount: Int
    )

    private val handler = Handler()
    /**
     * Positions requested before their items loaded; trackNewData takes them oldest first.
     */
    private val trackRequestPositions = ArrayList<Int>()

    /**
     * Category id from the first extended-category suggestion, or null when there is none or its
     * change is not a string change.
     */
    private fun getExtendedCategoryId() = adsListController.dataViewModel.tilesManager.extendedSearchHelper.getSuggestionPairs()
            .firstOrNull { it.getSuggestionType() == SearchSuggestion.SearchSuggestionType.EXTENDED_CATEGORY }
            ?.suggestion
            ?.changes
            ?.get("category_id")?.let { it as? StringSearchSuggestionChange }?.value

    private fun trackPageView(data: TrackingData) {
        val totalAds = adsListController.getTotalNumberOfAds()
        // Pages hold ten items, so start 25 gives page 3; positions sent to the trackers are
        // one-based.
        val page = 1 + data.startPosition / 10

        val fromPosition = data.startPosition + 1
        val toPosition = data.endPosition + 1

        val tracker = ListingPageview()
                .withOrderType()
                .withAdsListing(data.ads, data.tiles, page, totalAds, data.firstPage)
                .withParams()
                .withLocationNames()
                .withExtensionParameter(getExtendedCategoryId())

        if (data.ads?.isNotEmpty() == true) {
            tracker
                    .withAdPosition(fromPosition, toPosition)
                    .withChangeSource(adsListController.getRefiners())
        }
        if (!data.searchId.isNullOrEmpty()) {
            tracker.withSearchId(data.searchId)
        }
        tracker.track(context)

        // The end event needs no pending refresh, no text query, a window reaching the last item,
        // and a page other than the first. Setting pendingRefresh stops repeats while the flag
        // stays set.
        if (!adsListController.pendingRefresh) {
            val isLastPage = adsListController.query.isNullOrBlank() && data.endPosition >= data.totalCount - 1
            if (!data.firstPage && isLastPage) {
                val tracker = ResultsEndReachedEvent()
                        .withOrderType()
                        .withUserLocation()
                        .withParams()
                        .withLocationNames()

                if (data.ads?.isNotEmpty() == true) {
                    tracker.withAdsListing(data.ads, data.tiles, page, totalAds, false)
                    tracker.withAdPosition(fromPosition, toPosition)
                    tracker.withChangeSource(adsListController.getRefiners())
                }
                if (!data.searchId.isNullOrEmpty()) {
                    tracker.withSearchId(data.searchId)
                }
                tracker.track(context)
                adsListController.pendingRefresh = true
            }
        }
    }

    fun trackNewData(newData: List<AdListItem>, firstPage: Boolean, searchId: String?, totalCount: Int) {
        // At most ten items of each batch are tracked.
        val dataMinSize = Math.min(newData.size, 10)

        if (firstPage) {
            // A new first page drops positions queued for the previous list.
            trackRequestPositions.clear()

            var ads: List<Ad>? = null
            var tiles: List<Tile>? = null
            var endPosition = 0

            if (newData.isNotEmpty()) {
                val start = 0
                ads = AdListAdapter.collectAds(newData, start, dataMinSize)
                tiles = AdListAdapter.collectTiles(newData, start, dataMinSize)
                // 7 ads and 3 tiles give end index 9; empty data leaves null lists and end 0.
                endPosition = ads!!.size + tiles!!.size - 1
            }

            trackPageView(TrackingData(ads, tiles, 0, endPosition, true, searchId, totalCount))

        } else if (trackRequestPositions.isNotEmpty() && newData.isNotEmpty()) {
            // track the position that was stored while its data was not loaded yet
            val start = trackRequestPositions.removeAt(0)
            val ads = AdListAdapter.collectAds(newData, 0, dataMinSize)
            val tiles = AdListAdapter.collectTiles(newData, 0, dataMinSize)
            // The batch is placed at the queued position, so position 30 with 8 ads and 2 tiles
            // tracks 30 to 39.
            val endPosition = start + ads.size + tiles.size - 1
            trackPageView(TrackingData(ads, tiles, start, endPosition, false, searchId, totalCount))
        }
    }

    fun trackPositionAsync(pagedList: PagedList<AdListItem>?, position: Int) {
        if (pagedList != null) {
            // Runs later on the handler's looper, so the list size is read then.
            handler.post {
                // Position 20 in a list of 25 tracks 20 to 24; positions above the size, or
                // negative ones, fail the range check.
                val endPosition = Math.min(position + 10, pagedList.size)
                if (position in 0..endPosition) {

                    // The else branch is reached only when the position equals the list size.
                    if (position < pagedList.size) {
                        val ads = AdListAdapter.collectAds(pagedList, position, endPosition)
                        val searchId = ads.firstOrNull()?.searchId
                        val tiles = AdListAdapter.collectTiles(pagedList, position, endPosition)
                        trackPageView(TrackingData(ads, tiles, position, endPosition - 1, false, searchId, pagedList.size))

                    } else {
                        // this position is not loaded yet
                        // store it and track it on the next data update
                        trackRequestPositions.add(position)
                    }
                }
            }
        }
    }

    companion object

}

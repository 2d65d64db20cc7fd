/*
 * Sends home feed analytics for a visible slice of the listing. Every call sends a pageview. A
 * results-end event can follow, but it is skipped while the controller's pendingRefresh flag is
 * set.
 */
package pl.norravia.homefeed.ui

import android.content.Context
import pl.velvolin.app.adslist.data.Tile
import pl.velvolin.app.newhomepage.AdListAdapter
import pl.velvolin.app.newhomepage.controller.HomepageListController
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.pageview.listing.ListingHomePageview
import pl.velvolin.tracker2.search.event.ResultsEndReachedEvent

class HomeFeedTracker(private val context: Context, private val adsListController: HomepageListController) {

    fun trackListing(items: List<AdListItem>? = null, ads: List<Ad>? = null, tiles: List<Tile>? = null,
                     indices: Pair<Int, Int>, isPaginated: Boolean = false, searchId: String? = null,
                     totalCount: Int = 0) {

        // When items are given, the ads come from the adapter items in the index range. Otherwise
        // the ads argument is used as is, and it may be null.
        val list = if (items == null) ads else AdListAdapter.collectAds(items, indices.first, indices.second)

        val firstItemIndex = indices.first
        val lastItemIndex = indices.second

        // Pages hold ten items: a first index from 0 to 9 gives page 1, and 25 gives page 3.
        val page = 1 + firstItemIndex / 10

        val totalAds = adsListController.getTotalNumberOfAds()

        ListingHomePageview()
                .apply {
                    withOrderType().withAdsListing(list, tiles, page, totalAds, isPaginated)
                    // Positions and refiners are attached only when there is at least one ad, and
                    // positions are reported one-based.
                    if (list != null && !list.isEmpty()) {
                        withAdPosition(firstItemIndex + 1, lastItemIndex + 1).withChangeSource(adsListController.getRefiners())
                    }
                    if (!searchId.isNullOrEmpty()) {
                        withSearchId(searchId)
                    }
                }
                .track(context)

        // Once an end event has been sent, later calls stop after the pageview.
        if (adsListController.pendingRefresh) {
            return
        }

        val query = adsListController.query
        // The range counts as last when it reaches the final index. With totalCount 0 the bound is
        // -1, so any range counts.
        val isCurrentLast = lastItemIndex >= totalCount - 1
        // The end event fires only when there is no search query. For paginated calls it also
        // needs ads passed directly.
        if (query.isNullOrBlank() && isCurrentLast && (!isPaginated || ads != null)) {
            ResultsEndReachedEvent()
                    .apply {
                        withOrderType().withAdsListing(ads, tiles, page, totalAds, false).withUserLocation()
                        if (ads != null && ads.isNotEmpty()) {
                            withAdPosition(firstItemIndex + 1, lastItemIndex + 1)
                            withChangeSource(adsListController.getRefiners())
                        }
                    }
                    .track(context)

            // Set so that the next call does not send the end event again.
            adsListController.pendingRefresh = true
        }
    }

    companion object
}

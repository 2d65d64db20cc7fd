/*
 * Forwards tracked tracker2 events to RTBTracker, choosing one retargeting call per event type and
 * ignoring all other types. Each listener owns its own RTBTracker, built from the same context.
 */
package pl.velvolin.tracker.rtb

import android.content.Context
import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.BaseTracker
import pl.velvolin.tracker2.events.ad.ReplyChatSent
import pl.velvolin.tracker2.search.event.CategoryChangeValidEvent
import pl.velvolin.tracker2.pageview.Pageview
import pl.velvolin.tracker2.pageview.adpage.AdPageview
import pl.velvolin.tracker2.pageview.listing.ListingHomePageview
import pl.velvolin.tracker2.pageview.listing.ListingPageview

internal class RtbTrackerListener(private val context: Context) : BaseTracker.Listener {
  private val rtbTracker = RTBTracker(context)

  override fun onTrack(tracker: BaseTracker) {
    // Branches are tried from top to bottom and only the first match runs, so a listed type that
    // is also a Pageview must stay above the Pageview branch to keep its own event.
    when (tracker) {
      is ListingHomePageview -> {
        rtbTracker.trackHome()
      }
      is CategoryChangeValidEvent -> {
        rtbTracker.trackCategory(tracker.category)
      }
      is AdPageview -> {
        rtbTracker.trackOffer(tracker.ad?.id)
      }
      is ListingPageview -> {
        // takeLast(5) keeps the last five items, and trackListing then takes the first five of
        // those. Items that are not an Ad become empty strings in the joined list.
        rtbTracker.trackListing(tracker.adItems?.takeLast(5)?.map { if (it is Ad) it.id else "" })
      }
      is Pageview -> {
        rtbTracker.trackPageview()
      }
      is ReplyChatSent -> {
        rtbTracker.trackOrderStatus(tracker.ad?.id)
      }
      else -> {
      }
    }
  }
}

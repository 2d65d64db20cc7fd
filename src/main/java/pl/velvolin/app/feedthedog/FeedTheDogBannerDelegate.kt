/*
 * Builds the recycler row for a static banner that, when tapped, opens the ad list of a user id
 * read from preferences and records a tile click.
 */
package pl.velvolin.app.feedthedog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.startup.prefs.AppPreferences
import app.recycler.adapter.ViewBinder
import com.sirmamobile.prodavalnik.R
import pl.velvolin.routing.Routing
import pl.velvolin.tracker2.tile.TileClick

class FeedTheDogBannerDelegate(
        private val configurationPreference: AppPreferences
) : ViewBinder<FeedTheDogBannerViewHolder, FeedTheDogBanner> {

    companion object {}

    override fun createViewHolder(viewGroup: ViewGroup): FeedTheDogBannerViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val itemView = inflater.inflate(R.layout.feed_the_dog_banner, viewGroup, false)
        // The target id is read from preferences on every tap, not taken from the item, so nothing
        // needs to be bound later.
        itemView.setOnClickListener {
            Routing.openUserAds(itemView.context, configurationPreference.getFeedTheDogsUserId())
            TileClick("feed_dog").track(itemView.context)
        }
        return FeedTheDogBannerViewHolder(itemView)
    }

    // The banner is static, so there is nothing to bind.
    override fun bindViewHolder(viewHolder: FeedTheDogBannerViewHolder, position: Int, item: FeedTheDogBanner) {}
}

/*
 * Builds the home feed list on top of TilesManagerImpl. buildListItemsWithPromos converts the
 * model into ad items and returns a new list in a fixed order: an optional Baxter tile, a category
 * tile, a recommended header, any metadata tiles, then the ads. A feed-the-dog banner may be put
 * at the front of the ads part. pageName returns the private title field.
 */
package pl.norravia.homefeed.ui.mediator

import android.content.Context
import com.norravia.common.util.Tracker
import com.sirmamobile.prodavalnik.R
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.app.baxterads.BaxterAdTile
import pl.velvolin.app.feedthedog.FeedTheDogBanner
import pl.velvolin.app.newhomepage.TilesManagerImpl
import pl.velvolin.data.AdListItem
import pl.velvolin.initialiser.BaxterFlags

class HomeFeedTilesMediator(
    context: Context,
    private val showFeedTheDog: Boolean,
    tracker: Tracker
) : TilesManagerImpl(context, tracker) {

    private var title: String? = null

    private fun addBaxterTile(adList: MutableList<AdListItem>) {
        if (BaxterFlags.isBaxterEnabledWithVariantB()) {
            adList.add(BaxterAdTile("home", listOf("homepage_top"), true))
        }
    }

    private fun addFeedTheDogBanner(adList: MutableList<AdListItem>) {
        // The banner goes in only when enabled, when the list is non-empty, and when the first
        // item is not already a banner, so a second call on the same list adds nothing.
        if (showFeedTheDog && adList.isNotEmpty() && adList[0] !is FeedTheDogBanner) {
            adList.add(0, FeedTheDogBanner())
        }
    }

    private fun addCategoryTile(adList: MutableList<AdListItem>) {
        adList.add(CategoryTile())
    }

    override fun buildListItemsWithPromos(adListModel: AdListModel, position: Int): List<AdListItem> {
        val adListItems = toAdListItems(adListModel)
        val newAdListItems = mutableListOf<AdListItem>()
        addBaxterTile(newAdListItems)
        addCategoryTile(newAdListItems)
        // The banner goes into the ads list, not the result, so it ends up after the header and
        // metadata tiles. For example, with both flags on, 2 metadata tiles and 3 ads, the result
        // is Baxter, category, header, 2 tiles, banner, 3 ads: 10 items.
        addFeedTheDogBanner(adListItems)

        // The header appears only when there are ads; the banner never changes this, because it is
        // added only to a list that already has items.
        if (adListItems.isNotEmpty()) {
            newAdListItems.add(HeaderLabelTile(R.string.recommended))
        }

        val categorizedList = adListModel.metadata?.tiles
        if (categorizedList == null || categorizedList.isEmpty()) {
            //just show recommended adListItems
        } else {
            adListModel.metadata?.tiles?.forEach { newAdListItems.add(it) }
        }

        newAdListItems.addAll(adListItems)
        return newAdListItems
    }

    override val pageName: String?
        get() = title
}

/*
 * Binds a home-screen Tile to a CompactViewHolder. On click it first sends a TileClickEvent. Then
 * it either stores the tile's search parameters as the current search and opens the search
 * results, or opens a simple ads list at the configured base URL joined with the tile's url.
 * Binding sizes the title text by its length, shows the description, button and first photo only
 * when present, and loads that photo through PhotoLoader. AppConfig comes from Koin.
 */
package pl.velvolin.app.adslist.recycler.viewholder.factory

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import app.recycler.adapter.ViewBinder
import com.norravia.common.util.PhotoLoader
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.homefeed.ui.HomeFragmentDirections as HomeFeedFragmentDirections
import pl.velvolin.activities.safeNavigate
import pl.velvolin.app.adslist.data.Tile
import pl.velvolin.app.adslist.list.viewholder.CompactViewHolder
import pl.velvolin.config.AppConfig
import pl.velvolin.data.openapi.ObservedSearch
import pl.velvolin.logic.ObservedSearchLogic
import pl.velvolin.tracker2.BaseTracker
import pl.velvolin.tracker2.search.event.TileClickEvent

class TileView : ViewBinder<CompactViewHolder, Tile>, KoinComponent {

    /**
     * Resolved lazily by Koin on first access, which happens only when a url tile is clicked.
     */
    private val config: AppConfig by inject()

    private val layoutId get() = R.layout.item_homescreen_tile

    override fun createViewHolder(viewGroup: ViewGroup): CompactViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(layoutId, viewGroup, false)
        return CompactViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: CompactViewHolder, position: Int, item: Tile) {
        viewHolder.itemView.setOnClickListener { view ->
            val campaignSource = item.campaignSource
            // position is the bound position captured in the listener, not a value re-read at
            // click time.
            val tracker: BaseTracker = TileClickEvent(adReason = campaignSource, adPosition = position, paramList = item.searchParameters)
            tracker.track(view.context)

            val url = item.url
            // A null or empty url means a search tile. Its parameters are wrapped in an
            // ObservedSearch and saved before navigation, and the campaign source is passed to the
            // results screen.
            if (url.isNullOrEmpty()) {
                val observedSearch = ObservedSearch().apply { searchParameters = item.searchParameters }
                ObservedSearchLogic.setCurrentSearch(view.context, observedSearch)
                view.findNavController().safeNavigate(HomeFeedFragmentDirections.actionSearchResult().also {
                    it.setCampaignSource(campaignSource)
                })
            } else {
                // Plain string concatenation, so url must fit directly after baseUrl.
                val webUrl = config.baseUrl + url
                view.findNavController().safeNavigate(HomeFeedFragmentDirections.actionSimpleAdsList(webUrl, item.title))
            }
        }
        viewHolder.title.text = item.title
        // Titles longer than 8 characters use 20 dp, and shorter ones use 26 dp. For example, an
        // 11-character title gets 20 dp.
        if (item.title.length > 8) {
            viewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
        } else {
            viewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f)
        }
        // Text is set even when hidden, so an empty value still replaces an earlier one.
        viewHolder.description.isVisible = !item.description.isNullOrEmpty()
        viewHolder.description.text = item.description
        viewHolder.button.isVisible = !item.buttonText.isNullOrEmpty()
        viewHolder.button.text = item.buttonText
        viewHolder.photosContainer?.isVisible = !item.photos.isNullOrEmpty()
        val photo = item.photos
        // Only the first photo is loaded. The request is tagged with the image view's context.
        viewHolder.imageLeft.isVisible = !photo.isNullOrEmpty()
        if (photo != null) {
            photo.firstOrNull()?.let {
                val request = PhotoLoader.getInstance().load(it)
                request.withTag(viewHolder.imageLeft.context)
                request.loadInto(viewHolder.imageLeft)
            }
        }
    }
}

/*
 * Binds an ExtendedSearchResultTile to a MessageViewHolder inflated from
 * extended_search_result_tile. It renders the tile's message as HTML and makes the tile span the
 * full width of a staggered grid.
 */
package pl.velvolin.app.adslist.recycler.viewholder.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.recycler.adapter.ViewBinder
import com.sirmamobile.prodavalnik.R
import pl.velvolin.app.adslist.data.ExtendedSearchResultTile
import pl.velvolin.app.adslist.list.viewholder.MessageViewHolder

class ExtendedSearchResultTileBinder : ViewBinder<MessageViewHolder, ExtendedSearchResultTile> {

    override fun createViewHolder(viewGroup: ViewGroup): MessageViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.extended_search_result_tile, viewGroup, false)
        return MessageViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: MessageViewHolder, position: Int, item: ExtendedSearchResultTile) {
        // The message view's context is passed to getMessage, so the text is built for that
        // context.
        val context = viewHolder.message.context
        // Legacy mode parses the markup, so block tags become separated paragraphs.
        viewHolder.message.text = HtmlCompat.fromHtml(item.getMessage(context), HtmlCompat.FROM_HTML_MODE_LEGACY)

        (viewHolder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.apply {
            // Applied only when the layout params are staggered-grid params, leaving other layout
            // managers untouched.
            isFullSpan = true
        }
    }
}

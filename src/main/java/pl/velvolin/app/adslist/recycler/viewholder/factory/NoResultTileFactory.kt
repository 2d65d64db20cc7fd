/*
 * Binds a full-width tile whose title and message come from the injected NoResultTileTexts for the
 * given item. Both are parsed as HTML into the label and message views, and the tile is made to
 * span the row in a staggered grid.
 */
package pl.velvolin.app.adslist.recycler.viewholder.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.recycler.adapter.ViewBinder
import com.sirmamobile.prodavalnik.R
import pl.velvolin.app.adslist.data.NoResultTile
import pl.velvolin.app.adslist.data.NoResultTileTexts
import pl.velvolin.app.adslist.list.viewholder.LabelMessageViewHolder

class NoResultTileFactory(
    private val tileLabel: NoResultTileTexts
) : ViewBinder<LabelMessageViewHolder, NoResultTile> {

    override fun createViewHolder(viewGroup: ViewGroup): LabelMessageViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_no_result_tile, viewGroup, false)
        return LabelMessageViewHolder(v)
    }

    override fun bindViewHolder(viewHolder: LabelMessageViewHolder, position: Int, item: NoResultTile) {

        // Both strings are resolved with the label view's context; HtmlCompat flag 0 is legacy
        // mode, so they may carry simple HTML markup.
        val title = tileLabel.getTitle(viewHolder.label.context, item)
        val message = tileLabel.getMessage(viewHolder.label.context, item)
        viewHolder.label.setText(HtmlCompat.fromHtml(title, 0))
        viewHolder.message.setText(HtmlCompat.fromHtml(message, 0))
        // Span all columns in a staggered grid
        val layoutParams = viewHolder.itemView.layoutParams
        // Only staggered grid params carry the span flag; the params of any other layout manager
        // are left alone.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }
}

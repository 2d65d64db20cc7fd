/*
 * Inflates a message tile from a layout chosen at construction, simple_tile by default, fills its
 * message with the tile's text, and lets it span the full row in a staggered grid.
 */
package pl.velvolin.app.adslist.recycler.viewholder.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.recycler.adapter.ViewBinder
import com.sirmamobile.prodavalnik.R
import pl.velvolin.app.adslist.data.SimpleTile
import pl.velvolin.app.adslist.list.viewholder.SimpleMessageViewHolder

/**
 * Callers can pass another layout, which is inflated for each new holder.
 */
class SimpleTileFactory(
    private val layoutRes: Int = R.layout.simple_tile
) : ViewBinder<SimpleMessageViewHolder, SimpleTile> {

    override fun createViewHolder(viewGroup: ViewGroup): SimpleMessageViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(layoutRes, viewGroup, false)
        return SimpleMessageViewHolder(v)
    }

    override fun bindViewHolder(viewHolder: SimpleMessageViewHolder, position: Int, item: SimpleTile) {
        viewHolder.message.setText(item.text)

        // Span all columns in a staggered grid
        val layoutParams = viewHolder.itemView.layoutParams
        // The params of other layout managers are left unchanged.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }
}

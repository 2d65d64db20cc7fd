/*
 * Inflates and binds section heading rows. Each holder caches its label view. Binding sets the
 * text from the tile's resource id and stretches the row across the grid.
 */
package pl.norravia.homefeed.ui.mediator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.recycler.adapter.BaseViewHolder
import app.recycler.adapter.ViewBinder
import com.sirmamobile.prodavalnik.R
import pl.velvolin.app.newhomepage.SpacedItemHolder

class HeaderLabelTileDelegate : ViewBinder<HeaderLabelTileDelegate.ViewHolder, HeaderLabelTile> {

    override fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val context = viewGroup.context
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.olx_homefeed_tile_headerlabel, viewGroup, false)

        return ViewHolder(layout)
    }

    override fun bindViewHolder(viewHolder: ViewHolder, i: Int, headerLabelTile: HeaderLabelTile) {
        // setText with an int resolves a string resource, so titleRes must be a resource id and
        // not a literal number.
        viewHolder.label.setText(headerLabelTile.titleRes)
        val itemView = viewHolder.itemView

        // The as? cast yields null outside a staggered grid, and the span step is then skipped.
        val staggeredGridLayoutManagerLayoutParams = itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        staggeredGridLayoutManagerLayoutParams?.setFullSpan(true)
    }

    class ViewHolder(view: View) : BaseViewHolder(view), SpacedItemHolder {
        /**
         * Looked up once per holder, so binding does not repeat findViewById.
         */
        val label: TextView = view.findViewById(R.id.label)

        /**
         * Returning false keeps this heading out of the spacing applied to SpacedItemHolder rows.
         */
        override fun shouldApplySpacing(): Boolean = false
    }
}

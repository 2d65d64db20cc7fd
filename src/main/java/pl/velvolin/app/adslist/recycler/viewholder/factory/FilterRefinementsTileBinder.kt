/*
 * Binds a FilterRefinementsTile to a RevertViewHolder. It shows the tile's label, and a click on
 * revert passes the tile's request code and original parameters to the listener given at
 * construction. Under a staggered grid the tile spans all columns.
 */
package pl.velvolin.app.adslist.recycler.viewholder.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.recycler.adapter.ViewBinder
import com.sirmamobile.prodavalnik.R
import pl.velvolin.app.adslist.data.FilterRefinementsTile
import pl.velvolin.app.adslist.list.viewholder.RevertViewHolder

class FilterRefinementsTileBinder(val listener: FilterRefinementsTile.Listener) : ViewBinder<RevertViewHolder, FilterRefinementsTile> {

    override fun createViewHolder(viewGroup: ViewGroup): RevertViewHolder {
        val context = viewGroup.context
        return RevertViewHolder(LayoutInflater.from(context)
                                    .inflate(
                                        R.layout.item_filter_refinements_tile,
                                        viewGroup,
                                        false))
    }

    /**
     * Reads the label through the label view's own context.
     */
    override fun bindViewHolder(viewHolder: RevertViewHolder, position: Int, item: FilterRefinementsTile) {
        val context = viewHolder.label.context
        viewHolder.label.text = item.getLabel(context)
        viewHolder.revert.setOnClickListener {
            // Passes the item captured at bind time, so each click hands back that tile's
            // requestCode and originalParameters.
            listener.onFiltersApplied(item.requestCode, item.originalParameters)
        }

        (viewHolder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.apply {
            // Takes effect only for StaggeredGridLayoutManager params.
            isFullSpan = true
        }
    }
}

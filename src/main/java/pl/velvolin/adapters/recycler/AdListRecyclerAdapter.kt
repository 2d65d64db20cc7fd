/*
 * Footer-aware recycler adapter that edits the item list through the shared AdListItemAdapter and
 * then sends the matching notification for the same position, because that adapter notifies
 * nothing itself.
 */
package pl.velvolin.adapters.recycler

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import pl.velvolin.data.AdListItem

internal class AdListRecyclerAdapter(
    context: Context,
    manager: RecyclerView.LayoutManager,
    private val mediator: AdListItemAdapter
) : FooterStateAdapter<AdListItem>(context, manager, mediator) {
    fun insertItem(position: Int, item: AdListItem) {
        mediator.addItem(item, position)
        notifyItemInserted(position)
    }

    fun removeItem(position: Int) {
        mediator.removeItem(position)
        notifyItemRemoved(position)
    }

    fun updateItem(position: Int, item: AdListItem) {
        mediator.setItem(item, position)
        notifyItemRangeChanged(position, 1)
    }
}

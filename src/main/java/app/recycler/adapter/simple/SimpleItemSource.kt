/*
 * Base for item sources with a single view type: every position reports type 0, and binding casts
 * the holder to VH before calling bindItem.
 */
package app.recycler.adapter.simple

import androidx.recyclerview.widget.RecyclerView
import app.recycler.adapter2.ItemSource

abstract class SimpleItemSource<T, VH : RecyclerView.ViewHolder> :
    ItemSource<T> {

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as VH, position)
    }

    abstract fun bindItem(viewHolder: VH, position: Int)
}

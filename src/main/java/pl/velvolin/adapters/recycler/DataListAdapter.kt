/*
 * Serves items straight from the list it was given. The list is kept, not copied, so its owner's
 * later changes show through.
 */
package pl.velvolin.adapters.recycler

import androidx.recyclerview.widget.RecyclerView
import app.recycler.adapter.simple.SimpleItemSource

abstract class DataListAdapter<T : Any?, VH : RecyclerView.ViewHolder>(private val items: MutableList<T>) :
    SimpleItemSource<T, VH>() {
    override fun getItemCount(): Int {
        return items.size
    }

    protected fun getItems(): MutableList<T> {
        return items
    }

    override fun getItem(position: Int): T {
        return items[position]
    }
}

/*
 * Supplies item rows to HeaderFooterAdapter; positions are item-relative, excluding headers, and
 * view types must avoid the reserved container types.
 */
package app.recycler.adapter2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface ItemSource<T> {
    fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    fun getItemCount(): Int
    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    fun clear()
    fun addItems(items: Collection<T>, replace: Boolean) {
    }

    fun getItem(position: Int): T?
    fun getItemViewType(position: Int): Int
}

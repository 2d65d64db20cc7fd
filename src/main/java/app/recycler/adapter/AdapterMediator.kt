/*
 * MediatorAdapter forwards item changes, counts, view types, holder creation and binding to an
 * implementation of this, and sends the RecyclerView change notifications itself.
 */
package app.recycler.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface AdapterMediator<T, VH : RecyclerView.ViewHolder> {
    fun setItems(newItems: Collection<T>, changeAdapter: Boolean)

    fun insertItem(position: Int, item: T)

    fun getItemPosition(position: Int): Int

    fun getItem(position: Int): T

    fun removeItem(position: Int)

    fun createViewHolder(parent: ViewGroup, viewType: Int): VH

    val count: Int

    fun bindViewHolder(viewHolder: VH, position: Int)

    fun getItemType(position: Int): Int
}

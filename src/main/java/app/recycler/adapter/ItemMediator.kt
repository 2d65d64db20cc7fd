/*
 * Item-based view typing, holder creation and binding, used where the adapter itself owns the
 * list.
 */
package app.recycler.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface ItemMediator<T, VH : RecyclerView.ViewHolder> {

    fun createViewHolder(parent: ViewGroup, viewType: Int): VH

    fun getItemType(item: T, position: Int): Int

    fun bindItem(viewHolder: VH, item: T, position: Int)

}

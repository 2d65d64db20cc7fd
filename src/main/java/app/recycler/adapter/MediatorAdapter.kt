package app.recycler.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The mediator holds all data and view holders; only this class sends change notifications.
 */
abstract class MediatorAdapter<T, VH : RecyclerView.ViewHolder>(private val mediator: AdapterMediator<T, VH>) : RecyclerView.Adapter<VH>() {

    /** Adds new data to the items held in adapter.
     *
     * @param changeAdapter true - if you want to clear current items first, false - to append new ones
     */
    fun setItems(items: Collection<T>, changeAdapter: Boolean) {
        mediator.setItems(items, changeAdapter)
        // The whole list is refreshed because one setItems call may clear and append.
        notifyDataSetChanged()
    }

    val isEmpty: Boolean
        get() = mediator.count == 0

    protected fun bindMediatorViewHolder(holder: VH, position: Int) {
        mediator.bindViewHolder(holder, position)
    }

    fun removeItem(position: Int) {
        mediator.removeItem(position)
        // The position is mapped after removal, so the mapping sees the shortened list.
        notifyItemRemoved(mediator.getItemPosition(position))
    }

    override fun getItemCount(): Int {
        return mediator.count
    }

    override fun getItemViewType(position: Int): Int {
        return mediator.getItemType(position)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindMediatorViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return mediator.createViewHolder(parent, viewType)
    }
}

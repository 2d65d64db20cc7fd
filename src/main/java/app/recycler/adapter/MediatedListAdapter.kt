package app.recycler.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.h_2
import i.q.j_2

/**
 * diffCallback goes straight to j_2. The mediator supplies view types, holders and binding.
 */
abstract class MediatedListAdapter<T, VH : RecyclerView.ViewHolder>(private val mediator: ItemMediator<T, VH>, diffCallback: h_2.d<T>) : j_2<T, VH>(diffCallback) {

    override fun e(position: Int): T {
        return super.e(position)
    }

    override fun getItemViewType(position: Int): Int {
        // The mediator gets both the current item and its position to choose a type.
        return mediator.getItemType(e(position), position)
    }

    protected fun bindItem(holder: VH, item: T, position: Int) {
        mediator.bindItem(holder, item, position)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The item is looked up again on each bind, so the holder gets whatever is at position
        // now.
        bindItem(holder, e(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return mediator.createViewHolder(parent, viewType)
    }
}

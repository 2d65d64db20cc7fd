/*
 * Each view type lookup and each bind reads the item at the position from the current paged list
 * and passes it, with the position, to the mediator. The mediator also creates the holder for the
 * view type it returned.
 */
package app.recycler.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

/**
 * diffCallback goes straight to PagedListAdapter. The mediator supplies view types, holders and binding.
 */
abstract class MediatedListAdapter<T, VH : RecyclerView.ViewHolder>(private val mediator: ItemMediator<in T, VH>, diffCallback: DiffUtil.ItemCallback<T>) : PagedListAdapter<T, VH>(diffCallback) {

    public override fun getItem(position: Int): T {
        return super.getItem(position) as T
    }

    override fun getItemViewType(position: Int): Int {
        // A not-yet-loaded placeholder reaches the mediator as null; ItemTypeRegistry throws for
        // it here but skips it in bindItem.
        return mediator.getItemType(getItem(position), position)
    }

    protected fun bindItem(holder: VH, item: T, position: Int) {
        mediator.bindItem(holder, item, position)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(holder, getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return mediator.createViewHolder(parent, viewType)
    }
}

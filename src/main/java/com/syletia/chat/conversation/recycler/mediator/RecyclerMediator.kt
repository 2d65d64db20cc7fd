package com.syletia.chat.conversation.recycler.mediator

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Contract for a class that manages a superset of items and creating/ binding their ViewHolder implementations. It
 * allows a [RecyclerView.Adapter] to be linked to it and can provide data to it.
 */
internal interface RecyclerMediator<T, VH : RecyclerView.ViewHolder> {
  /**
   * Creates a view holder for the given view type.
   *
   * @param viewGroup The view group from the adapter.
   * @param viewType The type of view desired
   *
   * @return A newly created [RecyclerView.ViewHolder] that can be bound to a row.
   */
  fun createViewHolder(viewGroup: ViewGroup, viewType: Int): VH

  /**
   * Gets the total number of items managed.
   */
  fun getItemCount(): Int

  /**
   * Binds the view for the given position.
   *
   * @param viewHolder The ViewHolder to fill
   * @param position The position of the ViewHolder
   */
  fun bindViewHolder(viewHolder: VH, position: Int)

  /*
   * Gets the type of view that should be created for the given position.
   *
   * @param position The position of the view.
   * @return an integer denoting the type of view.
   */
  fun getItemViewType(position: Int): Int
}

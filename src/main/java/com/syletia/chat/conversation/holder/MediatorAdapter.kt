/*
 * Forwards each RecyclerView.Adapter call (count, view type, creation, binding) unchanged to a
 * RecyclerMediator, which owns the items and type registrations. RecyclerView first asks
 * getItemViewType for a position and then passes that number to onCreateViewHolder, so the
 * mediator must map both consistently.
 */
package com.syletia.chat.conversation.holder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syletia.chat.conversation.recycler.mediator.RecyclerMediator

internal class MediatorAdapter<T, VH : RecyclerView.ViewHolder>(private val mediator: RecyclerMediator<T, VH>) :
  RecyclerView.Adapter<VH>() {

  override fun getItemCount(): Int = mediator.getItemCount()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
    mediator.createViewHolder(parent, viewType)

  override fun onBindViewHolder(holder: VH, position: Int) = bindHolder(holder, position)

  override fun getItemViewType(position: Int): Int = mediator.getItemViewType(position)

  protected fun bindHolder(holder: VH, position: Int) {
    mediator.bindViewHolder(holder, position)
  }
}

/*
 * Creates and binds holders for one item class; a null holder makes the registries throw.
 */
package app.recycler.adapter

import android.view.ViewGroup

interface ViewBinder<T : BaseViewHolder, U> {

    fun createViewHolder(parent: ViewGroup): T?

    fun bindViewHolder(viewHolder: T, position: Int, item: U)
}

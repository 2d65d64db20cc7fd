/*
 * Creates holders of type T and binds an item of type U at a position.
 */
package app.recycler.adapter2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface ItemViewBinder<T : RecyclerView.ViewHolder, U> {

    fun createViewHolder(parent: ViewGroup?): T

    fun bindViewHolder(holder: T, position: Int, item: U)
}

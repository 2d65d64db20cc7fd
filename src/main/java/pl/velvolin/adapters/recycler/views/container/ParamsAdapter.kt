package pl.velvolin.adapters.recycler.views.container

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Fills a plain container with a given number of rows, reusing the holders it already made.
 */
class ParamsAdapter<VH : RecyclerView.ViewHolder>(
    context: Context,
    private val container: ViewGroup,
    private val factory: ViewHolderFactory<VH>
) {
    private val inflater = LayoutInflater.from(context)
    private val holders = ArrayList<VH>()

    /**
     * Adds or removes rows until the container holds [count] of them.
     */
    fun setItemCount(count: Int) {
        while (holders.size < count) {
            val holder = factory.create(inflater, container)
            holders.add(holder)
            container.addView(holder.itemView)
        }
        while (holders.size > count) {
            val holder = holders.removeAt(holders.size - 1)
            container.removeView(holder.itemView)
        }
    }

    fun getViewHolder(position: Int): VH = holders[position]
}

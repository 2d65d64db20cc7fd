/*
 * Shows a list of SimpleCategory rows with name, counter, icon and a next arrow, and passes the
 * clicked row's position to listener. Each row view is looked up as nullable, so a layout without
 * one of the ids simply skips that part of binding. The header, when present, replaces the name.
 */
package pl.velvolin.filtering

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.norravia.common.util.PhotoLoader
import com.sirmamobile.prodavalnik.R
import androidx.core.view.isVisible
import pl.velvolin.data.category.SimpleCategory

open class SubcategoryAdapter(
    val context: Context,
    val items: List<pl.velvolin.data.category.SimpleCategory>,
    // Not used by this adapter
    ignored: Int,
    val listener: (Int) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Throws for any position outside items.
     */
    fun getItem(position: Int): SimpleCategory {
        return items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.subcategory_filtering_item, parent, false)
        return SubcategoryViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SubcategoryViewHolder) {
            holder.nameView?.text = items[position].name
            holder.counterView?.text = items[position].counter

            // Padding is set in both branches because holders are reused. A remote icon gets no
            // padding, while the fallback drawable is inset by the olx_8_base dimension.
            holder.iconView?.let {
                val imageUrl = items[position].icon
                if (imageUrl != null) {
                    it.setPadding(0, 0 , 0, 0)
                    PhotoLoader.getInstance().load(imageUrl).loadInto(it)
                } else {
                    val padding = it.context.resources.getDimensionPixelSize(R.dimen.olx_8_base)
                    it.setPadding(padding, padding, padding, padding)
                    it.setImageResource(R.drawable.olx_ic_logo)
                }
            }

            // The listener is given the position captured at bind time, which indexes items.
            holder.rowView?.setOnClickListener { listener.invoke(position) }

            holder.counterView?.let {
                val counter =  items[position].counter
                // The counter is hidden when null or empty.
                it.isVisible = !counter.isNullOrEmpty()
            }

            holder.nextView?.let {
                // The arrow is shown only for categories that have children.
                it.isVisible = items[position].hasChildren()
            }

            // This runs after the name is set, so a non-null header overrides it.
            items[position].header?.let {
                holder.nameView?.text = it
            }

        }
    }

    class SubcategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView? = itemView.findViewById(R.id.name)
        val counterView: TextView? = itemView.findViewById(R.id.counter)
        val iconView: ImageView? = itemView.findViewById(R.id.categoryCircle)
        val nextView: ImageView? = itemView.findViewById(R.id.next)
        val rowView: ConstraintLayout? = itemView.findViewById(R.id.row)
        val suggestedView: TextView? = itemView.findViewById(R.id.suggestedCategory)
    }
}

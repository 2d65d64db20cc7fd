/*
 * Holder for a row that shows a label and the original query text, both required in the layout.
 */
package pl.velvolin.app.adslist.list.viewholder

import android.view.View
import android.widget.TextView
import app.recycler.adapter.BaseViewHolder
import com.sirmamobile.prodavalnik.R

class SearchQueryViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val label: TextView = itemView.findViewById(R.id.label)
    val originalQuery: TextView = itemView.findViewById(R.id.original_query)
}

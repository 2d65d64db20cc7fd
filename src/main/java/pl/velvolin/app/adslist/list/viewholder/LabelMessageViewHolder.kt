/*
 * Holder for a row with a label and a message text, both of which the layout must contain.
 */
package pl.velvolin.app.adslist.list.viewholder

import android.view.View
import android.widget.TextView
import app.recycler.adapter.BaseViewHolder
import com.sirmamobile.prodavalnik.R

class LabelMessageViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val label: TextView = itemView.findViewById(R.id.label)
    val message: TextView = itemView.findViewById(R.id.message)
}

/*
 * Holder for a row with a label and a revert text, both required in the inflated layout.
 */
package pl.velvolin.app.adslist.list.viewholder

import android.view.View
import android.widget.TextView
import app.recycler.adapter.BaseViewHolder
import com.sirmamobile.prodavalnik.R

class RevertViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val label: TextView = itemView.findViewById(R.id.label)
    val revert: TextView = itemView.findViewById(R.id.revert)
}

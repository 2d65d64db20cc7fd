/*
 * Holder for a discount row with its percent and description texts, a sneak-peek button and a
 * close icon; all four views must be in the inflated layout or construction fails.
 */
package pl.velvolin.app.adslist.list.viewholder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.recycler.adapter.BaseViewHolder
import com.sirmamobile.prodavalnik.R

class DiscountViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val discountPercent: TextView = itemView.findViewById(R.id.discount_percent)
    val discountDescription: TextView = itemView.findViewById(R.id.discount_description)
    val discountSneakPeek: Button = itemView.findViewById(R.id.discount_sneak_peek)
    val discountClose: ImageView = itemView.findViewById(R.id.discount_close)
}

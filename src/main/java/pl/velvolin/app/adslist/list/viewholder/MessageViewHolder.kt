/*
 * Holder for a single message text whose id is resolved through the Facebook login library's R
 * class.
 */
package pl.velvolin.app.adslist.list.viewholder

import android.view.View
import android.widget.TextView
import app.recycler.adapter.BaseViewHolder
import com.facebook.login.R

class MessageViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val message: TextView = itemView.findViewById(R.id.message)
}

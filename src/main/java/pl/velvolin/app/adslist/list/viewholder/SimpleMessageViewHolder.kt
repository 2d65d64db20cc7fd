/*
 * Holder with one required message view, its id taken from the Facebook login library's R class.
 */
package pl.velvolin.app.adslist.list.viewholder

import android.view.View
import android.widget.TextView
import app.recycler.adapter.BaseViewHolder
import com.facebook.login.R

class SimpleMessageViewHolder(view: View) : BaseViewHolder(view) {
    val message: TextView = view.findViewById(R.id.message)
}

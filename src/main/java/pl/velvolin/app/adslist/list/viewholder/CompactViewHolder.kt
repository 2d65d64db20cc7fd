/*
 * Holder for a compact row whose title, description, button and left image must all exist in the
 * layout; only the photos container may be missing and is then null.
 */
package pl.velvolin.app.adslist.list.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.recycler.adapter.BaseViewHolder
import com.sirmamobile.prodavalnik.R

class CompactViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.title)
    val description: TextView = itemView.findViewById(R.id.description)
    val button: TextView = itemView.findViewById(R.id.button)
    val imageLeft: ImageView = itemView.findViewById(R.id.imageLeft)
    val photosContainer: View? = itemView.findViewById(R.id.photos_container)
}

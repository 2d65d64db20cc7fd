/*
 * Holds the title text view and the icon image view of one multiple-choice row, so the adapter
 * binds them without repeated findViewById calls.
 */
package pl.velvolin.adapters.multichoice

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gemius.sdk.R

class MultiChoiceWithIconHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById<TextView>(R.id.text)
    val iconView: ImageView = itemView.findViewById<ImageView>(R.id.icon)
}

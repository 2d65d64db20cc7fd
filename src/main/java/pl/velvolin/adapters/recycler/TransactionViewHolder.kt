/*
 * Holds the five text views of one transaction row. Each is looked up by id once when the holder
 * is built, so later binds reuse them instead of searching the view tree again.
 */
package pl.velvolin.adapters.recycler

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R

class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val transactionView: TextView = view.findViewById(R.id.transaction)
    val nameView: TextView = view.findViewById(R.id.name)
    val adTitleView: TextView = view.findViewById(R.id.adTitle)
    val priceView: TextView = view.findViewById(R.id.price)
    val dateView: TextView = view.findViewById(R.id.date)
}

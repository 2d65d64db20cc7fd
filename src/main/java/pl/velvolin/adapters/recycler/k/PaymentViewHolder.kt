/*
 * Holds the title, amount and valid-date text views of one payment row, looked up once at
 * creation.
 */
package pl.velvolin.adapters.recycler.k

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R

class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val title: TextView = view.findViewById(com.gemius.sdk.R.id.title)
    val amount: TextView = view.findViewById(R.id.amount)
    val validDate: TextView = view.findViewById(R.id.validDate)
}

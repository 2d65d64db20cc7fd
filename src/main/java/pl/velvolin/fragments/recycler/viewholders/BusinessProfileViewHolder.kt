/*
 * Resolves the views of a business profile section by id when constructed and exposes them as
 * read-only properties, which callers fill with the company name, last-seen text, address, badges,
 * rating and expandable description.
 */
package pl.velvolin.fragments.recycler.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norravia.ui.view.OlxExpandableTextView
import com.sirmamobile.prodavalnik.R

class BusinessProfileViewHolder(root: View) {
    val companyName: TextView = root.findViewById(R.id.company_name)
    val lastSeen: TextView = root.findViewById(R.id.last_seen)
    val addressLayout: View = root.findViewById(R.id.addressLayout)
    val businessAddress: TextView = root.findViewById(R.id.businessAddress)
    val badgeContainer: ViewGroup = root.findViewById(R.id.badgeContainer)
    val descriptionView: OlxExpandableTextView = root.findViewById(R.id.tvExpandable)
    val ratingContainer: ViewGroup = root.findViewById(R.id.ratingContainer)
}

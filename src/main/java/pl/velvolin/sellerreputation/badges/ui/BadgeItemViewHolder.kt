package pl.velvolin.sellerreputation.badges.ui

import android.view.View
import android.widget.TextView
import com.sirmamobile.prodavalnik.R

/**
 * Views of one badge row (item_badge): the badge icon and its text.
 */
class BadgeItemViewHolder(val root: View) {
    val textView: TextView? = root.findViewById(R.id.badgeText)
    val badgeView: BadgeView? = root.findViewById(R.id.badgeIcon)
}

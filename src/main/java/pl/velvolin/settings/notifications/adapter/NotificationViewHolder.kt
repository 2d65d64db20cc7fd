/*
 * Looks up a notification row's views once per holder. mailLayout and inAppLayout are containers
 * whose switches are found later by id when toggles are bound.
 */
package pl.velvolin.settings.notifications.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R

class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.tvTitle)
    val subtitleView: TextView = itemView.findViewById(R.id.tvSubtitle)
    val mailLayout: View = itemView.findViewById(R.id.mailNotificationLayout)
    val inAppLayout: View = itemView.findViewById(R.id.inAppNotificationLayout)
}

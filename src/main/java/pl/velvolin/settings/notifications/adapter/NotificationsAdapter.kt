/*
 * Binds a list of NotificationItem to rows that each show a title, a subtitle and two channel
 * containers, shown or hidden by the entity's visibility flags. Tapping a container flips its
 * switch. Each switch change writes the new value into the same NotificationItem object held in
 * items, then reports it to NotificationListener together with the channel.
 */
package pl.velvolin.settings.notifications.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.setVisibleOrGone
import pl.velvolin.app.settings.notifications.NotificationsCenterActivity.NotificationDestination
import pl.velvolin.settings.notifications.center.model.NotificationItem

class NotificationsAdapter(
    context: Context,
    private val items: List<NotificationItem>,
    private val listener: NotificationListener,
) : RecyclerView.Adapter<NotificationViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        // No bounds check is made; RecyclerView only asks for positions below getItemCount.
        val item = items[position]

        holder.bindToggles(item)

        holder.titleView.text = item.notificationEntity.title
        holder.subtitleView.text = item.notificationEntity.subtitle

        holder.mailLayout.setVisibleOrGone(item.notificationEntity.isEmailVisible)
        holder.inAppLayout.setVisibleOrGone(item.notificationEntity.isPushVisible)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val view = inflater.inflate(R.layout.listitem_notification_setting, parent, false)
        return NotificationViewHolder(view)
    }

    override fun getItemCount() = items.size

    /**
     * This single shared instance keeps no row state. It finds the switch inside whichever
     * container was clicked, and flipping it fires the change listener set in bindToggles.
     */
    object EmailToggleListener : View.OnClickListener {
        override fun onClick(v: View) {
            val switch = v.findViewById<Switch>(pl.norravia.resources.R.id.switchEmailNotification)
            with(switch) {
                isChecked = !isChecked
            }
        }
    }

    object InAppToggleListener : View.OnClickListener {
        override fun onClick(v: View) {
            val switch = v.findViewById<Switch>(pl.norravia.resources.R.id.switchInAppNotification)
            with(switch) {
                isChecked = !isChecked
            }
        }
    }

    /**
     * The previous change listener is cleared and the initial isChecked is applied before the new
     * change listener is attached, so binding alone never reports a toggle for any item.
     */
    private fun NotificationViewHolder.bindToggles(notificationItem: NotificationItem) {
        mailLayout.apply {
            setOnClickListener(EmailToggleListener)
            findViewById<Switch>(pl.norravia.resources.R.id.switchEmailNotification).apply {
                setOnCheckedChangeListener(null)
                isChecked = notificationItem.isEmailEnabled
                // The lambda captures this bind's item. Because it is replaced on every bind, a
                // recycled holder reports the item now at its position.
                setOnCheckedChangeListener { _, isChecked ->
                    listener.onNotificationToggled(
                        notificationItem.apply {
                            isEmailEnabled = isChecked
                        },
                        NotificationDestination.EMAIL
                    )
                }
            }
        }

        inAppLayout.apply {
            setOnClickListener(InAppToggleListener)
            findViewById<Switch>(pl.norravia.resources.R.id.switchInAppNotification).apply {
                setOnCheckedChangeListener(null)
                isChecked = notificationItem.isInAppEnabled
                // This mirrors the email switch but updates isInAppEnabled and reports IN_APP.
                setOnCheckedChangeListener { _, isChecked ->
                    listener.onNotificationToggled(
                        notificationItem.apply {
                            isInAppEnabled = isChecked
                        },
                        NotificationDestination.IN_APP
                    )
                }
            }
        }
    }

}

/*
 * Toggles a delivery row between collapsed and expanded. Each click flips isExpanded on the
 * Delivery, swaps the chevron icon and rebinds the event list in the matching form. It uses the
 * events and finish flag captured when the row was bound, not values read again at click time.
 */
package pl.velvolin.adapters.recycler

import android.view.View
import com.sirmamobile.prodavalnik.R
import pl.velvolin.adapters.recycler.k.DeliveryViewHolder
import pl.velvolin.data.delivery.Delivery
import pl.velvolin.data.delivery.Event

internal class ExpandToggleListener(
        private val delivery: Delivery,
        private val holder: DeliveryViewHolder,
        private val events: List<Event>,
        private val finishedSuccessfully: Boolean
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (delivery.isExpanded) {
            delivery.isExpanded = false
            holder.arrowIcon.setImageResource(R.drawable.olx_ic_chevron_down_thick)

            holder.bindCollapsedEvents(events, finishedSuccessfully)
        } else {
            delivery.isExpanded = true
            holder.arrowIcon.setImageResource(R.drawable.olx_ic_chevron_up_thick)

            holder.bindExpandedEvents(events, finishedSuccessfully)
        }
    }

}

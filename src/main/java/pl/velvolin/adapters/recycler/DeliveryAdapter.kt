/*
 * Binds Delivery items from a mutable list into delivery rows. Each bind fills the parcel texts,
 * sends contact and track clicks to a DeliveryActionListener and, when the item has events, draws
 * them and attaches an ExpandToggleListener. That listener flips the expanded state stored on the
 * Delivery itself.
 */
package pl.velvolin.adapters.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils
import pl.velvolin.adapters.recycler.k.DeliveryViewHolder
import pl.velvolin.data.delivery.Delivery

class DeliveryAdapter(context: Context, items: List<Delivery>,
                      private val actionListener: DeliveryActionListener) :
        DataListAdapter<Delivery, DeliveryViewHolder>(items as MutableList<Delivery>) {

    private val inflater = LayoutInflater.from(context)

    override fun createViewHolder(parent: ViewGroup, viewType: Int): DeliveryViewHolder {
        return DeliveryViewHolder(inflater.inflate(R.layout.listitem_delivery, parent, false))
    }

    override fun bindItem(viewHolder: DeliveryViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.parcelNumber.setValueText(item.parcelNumber)
        viewHolder.codCollectedAt.setValueText(item.codDate)
        viewHolder.dateOfDispatch.setValueText(item.dateOfDispatch)
        viewHolder.description.setValueText(item.description)
        viewHolder.dispositionButton.setOnClickListener {
            actionListener.onContactClick(item)
        }
        viewHolder.detailsButton.setOnClickListener {
            actionListener.onTrackClick(item)
        }
        val events = item.events
        // Holders are recycled, so the expand listener is cleared here. Otherwise a row without
        // events would keep the toggle of an earlier item that had them.
        if (events == null || events.isEmpty()) {
            viewHolder.expandDetails.setOnClickListener(null)
            ViewUtils.hide(viewHolder.deliveryContainer)
        } else {
            val isFinished = item.isFinishedSuccessfully
            ViewUtils.applyVisibility(viewHolder.routeFlow)

            // Expanded state is read from the item, not the holder, so a recycled row reopens in
            // whatever state ExpandToggleListener last left its Delivery.
            viewHolder.bindEvents(events, item.isExpanded, isFinished)

            viewHolder.expandDetails.setOnClickListener(
                ExpandToggleListener(item, viewHolder, events, isFinished))
        }
    }

    interface DeliveryActionListener {
        fun onTrackClick(item: Delivery)

        fun onContactClick(item: Delivery)
    }

    override fun clear() {
        getItems().clear()
    }
}

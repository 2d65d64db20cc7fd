/*
 * Binds a delivery's tracking events to a card. The card has a summary with the newest event's
 * name and date, and a vertical route of per-event rows inflated into routeFlow. Rows are
 * RouteEventViewHolders kept in routeViewHolders. They are created lazily and reused across binds,
 * and the list never shrinks, so surplus rows are hidden rather than removed. Rows show events
 * newest first: row i takes event size-1-i. bindEvents sets the summary, every row, visibility and
 * background. bindCollapsedEvents and bindExpandedEvents only touch rows after the first, the
 * expand label and the route colour.
 */
package pl.velvolin.adapters.recycler.k

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.applyVisibility
import pl.norravia.android.util.hide
import pl.velvolin.data.delivery.Event
import pl.velvolin.widgets.LabeledValueContainer
import pl.velvolin.widgets.ViewWithCircle

class DeliveryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val parcelNumber: LabeledValueContainer = view.findViewById(R.id.labeled_container_parcel_number)
    val dateOfDispatch: LabeledValueContainer = view.findViewById(R.id.labeled_container_date_of_dispatch)
    val description: LabeledValueContainer = view.findViewById(R.id.labeled_container_description)
    val codCollectedAt: LabeledValueContainer = view.findViewById(R.id.labeled_container_cod_colected_at)

    val deliveryContainer: LinearLayout = view.findViewById(R.id.dlv_container)
    val routeFlow: LinearLayout = view.findViewById(R.id.container_flow)
    val dispositionButton: Button = view.findViewById(R.id.button_disposition)
    val detailsButton: Button = view.findViewById(R.id.button_details)
    private var routeImage: ViewWithCircle = view.findViewById(R.id.container_route_image)

    val expandDetails: LinearLayout = view.findViewById(R.id.expandDeliveryDetails)
    private val currentStatus: TextView = view.findViewById(R.id.dlvCurrentStatus)
    private val dateTime: TextView = view.findViewById(R.id.dlvDateTime)
    private val expandButton: Button = view.findViewById(R.id.button_expand)
    val arrowIcon: ImageView = view.findViewById(R.id.ic_arrow)

    /**
     * Route rows created so far, in display order; entries are only ever added.
     */
    private val routeViewHolders: ArrayList<RouteEventViewHolder> = ArrayList()

    /**
     * Adds the new row both to routeViewHolders and to routeFlow at pos, keeping the two in step.
     */
    private fun addRouteViewHolder(pos: Int) {
        val child = createRouteViewHolder(R.layout.listitem_delivery_internal)
        routeViewHolders.add(child)
        routeFlow.addView(child.itemView, pos)
    }

    /**
     * Expanded: creates rows from the current count up to requiredChildViewCount, e.g. 2 existing
     * and 5 needed adds rows 2, 3 and 4, and adds nothing if enough exist. Collapsed: only
     * guarantees that row 0 exists, since only the top row is visible.
     */
    private fun ensureRouteViewHolders(requiredChildViewCount: Int, isExpanded: Boolean) {
        if (isExpanded) {
            for (i in routeViewHolders.size until requiredChildViewCount) {
                addRouteViewHolder(i)
            }
        } else {
            // Collapsed: ensure at least first child view
            if (routeViewHolders.isEmpty()) {
                addRouteViewHolder(0)
            }
        }
    }

    private fun createRouteViewHolder(@LayoutRes layoutId: Int): RouteEventViewHolder {
        // Passing routeFlow as parent with attachToRoot false gives the root LinearLayout params
        // without attaching it; addRouteViewHolder attaches it afterwards.
        val itemView = LayoutInflater.from(routeFlow.context).inflate(layoutId, routeFlow, false)
        return RouteEventViewHolder(itemView)
    }

    /**
     * Route stroke is teal for a finished delivery, yellow otherwise; returns without change if no
     * context is available.
     */
    private fun updateRouteColor(finished: Boolean) {
        val context = routeImage.context ?: return
        if (finished) {
            routeImage.setStrokeColor(ContextCompat.getColor(context, R.color.olx_teal_primary))
        } else {
            routeImage.setStrokeColor(ContextCompat.getColor(context, R.color.olx_yellow_primary))
        }
    }

    /**
     * The label names the action that flips the current state: hide when expanded, show when
     * collapsed.
     */
    private fun updateExpandButtonText(isCurrentlyExpanded: Boolean){
        if (isCurrentlyExpanded){
            expandButton.setText(R.string.delivery_hide_full_status)
        }else{
            expandButton.setText(R.string.delivery_show_full_status)
        }
    }

    /**
     * Row 0 and the summary are left as the last bindEvents set them; only rows 1 onward, the
     * button label and the route colour change.
     */
    private fun bindRoute(eventsList: List<Event>, expand: Boolean, finished: Boolean){
        val requiredChildViewCount = eventsList.size
        // Ensure there are enough child views
        ensureRouteViewHolders(requiredChildViewCount, expand)

        // Display hide or show route children
        for (i in 1 until requiredChildViewCount) {
            val routeViewHolder = routeViewHolders[i]
            applyVisibility(routeViewHolder.itemView, expand)

            if (expand) {
                // Reverse mapping, newest first: with 4 events, row 1 shows event 2 and row 3
                // shows event 0.
                val event = eventsList[(requiredChildViewCount - 1) - i]
                routeViewHolder.statusTime.text = event.date
                routeViewHolder.statusTitle.text = event.name

                // The last row gets the bottom cap only with at least 3 events; with exactly 2,
                // row 1 is drawn as a middle step.
                if (requiredChildViewCount > 2 && i == requiredChildViewCount - 1) {
                    routeViewHolder.showBottomStep(finished)
                } else {
                    routeViewHolder.showMiddleStep(finished)
                }
            }
        }

        updateExpandButtonText(expand)
        updateRouteColor(finished)
    }

    fun bindCollapsedEvents(events: List<Event>, finished: Boolean) = bindRoute(events, false, finished)

    fun bindExpandedEvents(events: List<Event>, finished: Boolean) = bindRoute(events, true, finished)

    fun bindEvents(mEvents: List<Event>, isExpanded: Boolean, finished: Boolean) {
        val requiredChildViewCount = mEvents.size

        // Ensure there are enough child views
        ensureRouteViewHolders(requiredChildViewCount, isExpanded)

        // Loops over every existing row, not just the needed ones, so rows left over from an
        // earlier, longer list get hidden.
        val childCount = routeViewHolders.size

        // Ensure all necessary data is displayed
        for (i in 0 until childCount) {
            if (i >= requiredChildViewCount) {
                hide(routeViewHolders[i].itemView)
                continue
            }
            // Row 0 is always visible and later rows only when expanded, but existing collapsed
            // rows are still filled with data.
            applyVisibility(routeViewHolders[i].itemView, i == 0 || isExpanded)

            val event = mEvents[(requiredChildViewCount - 1) - i]
            val routeViewHolder = routeViewHolders[i]
            routeViewHolder.statusTime.text = event.date
            routeViewHolder.statusTitle.text = event.name

            // Only the top row passes the real finished flag to the circle; middle and bottom
            // steps are drawn as finished.
            if (i == 0) {
                routeViewHolder.showTopStep(finished)
            } else {
                if (requiredChildViewCount > 2 && i == requiredChildViewCount - 1) {
                    routeViewHolder.showBottomStep(finished)
                } else {
                    routeViewHolder.showMiddleStep(finished)
                }
            }
        }
        // The summary shows the last list element, which is the newest event. An empty list makes
        // this index -1 and throws IndexOutOfBoundsException.
        val first = mEvents[mEvents.size - 1]
        currentStatus.text = first.name
        dateTime.text = first.date

        // With a single event there is no route to show, so the container is hidden. Otherwise the
        // expand label and route colour are refreshed.
        if (requiredChildViewCount < 2) {
            hide(deliveryContainer)
        } else {
            applyVisibility(deliveryContainer)
            updateExpandButtonText(isExpanded)
            updateRouteColor(finished)
        }

        // The background tint follows finished even when the container is hidden.
        if (finished) {
            deliveryContainer.setBackgroundResource(R.color.olx_teal_bg_light)
        } else {
            deliveryContainer.setBackgroundResource(R.color.olx_yellow_tint_light)
        }
    }
}

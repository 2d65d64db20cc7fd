/*
 * Holds the views of one listing row: title, photo or no-photo placeholder, price, validity
 * period, counters for views, phones, observers and answers, action buttons, and a moderation
 * section with a show-reason button. Each view is looked up once, when the holder is created. Each
 * one is exposed as a public val, so binding code can set it directly on every rebind without
 * repeated findViewById calls.
 */
package pl.velvolin.adapters.recycler.k

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R

class ListingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up via com.gemius.sdk's R class, unlike the other ids here, which come from the app's
     * own R.
     */
    val title: TextView = view.findViewById(com.gemius.sdk.R.id.title)
    val photo: ImageView = view.findViewById(R.id.photo)
    val noPhotoContainer: View = view.findViewById(R.id.noPhotoContainer)
    val addPhotoTitle: TextView = view.findViewById(R.id.addPhotoTitle)
    val nophotoTitle: TextView = view.findViewById(R.id.nophotoTitle)
    val courierAvailable: View = view.findViewById(R.id.courier_available)
    val deliveryEligibility: View = view.findViewById(R.id.deliveryEligibility)
    val price: TextView = view.findViewById(R.id.price)
    val priceSeparator: View = view.findViewById(R.id.priceSeparator)
    val validFromTo: TextView = view.findViewById(R.id.valid_from_to)
    val viewsCount: TextView = view.findViewById(R.id.views_count)
    val phonesCount: TextView = view.findViewById(R.id.phones_count)
    val observedCount: TextView = view.findViewById(R.id.observed_count)
    val answersValue: TextView = view.findViewById(R.id.answers_value)
    val mainActionButton: TextView = view.findViewById(R.id.mainActionButton)
    val moreActions: View = view.findViewById(R.id.moreActions)
    val secondaryActionButton: TextView = view.findViewById(R.id.secondaryActionButton)
    val highlightedTo: TextView = view.findViewById(R.id.highlighted_to)
    val moderationLayout: View = view.findViewById(R.id.moderation_layout)
    val moderationLabel: TextView = view.findViewById(R.id.moderation_label)
    val actionShowReason: Button = view.findViewById(R.id.action_show_reason)
}

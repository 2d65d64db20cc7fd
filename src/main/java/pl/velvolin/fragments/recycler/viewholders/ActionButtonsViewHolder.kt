/*
 * Looks up the call, web, feedback-container and favorite views of an action-button layout once by
 * id, so callers can bind them without repeated lookups.
 */
package pl.velvolin.fragments.recycler.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.sirmamobile.prodavalnik.R

class ActionButtonsViewHolder(root: View) {
    val callButton: TextView = root.findViewById(R.id.callButton)
    val webButton: TextView = root.findViewById(R.id.webButton)
    val feedbackContainer: ViewGroup = root.findViewById(R.id.giveFeedbackContainer)
    val favoriteButton: Button = root.findViewById(R.id.favoriteButton)
}

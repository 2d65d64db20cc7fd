/*
 * Fills a horizontal row with owner action buttons for an ad. render clears the layout and keeps
 * only as many actions as clampCount allows. It inflates one equally weighted view per action and
 * wires each to the actions controller. Afterwards it updates the layout's visibility, which
 * applyVisibility derives from the new content.
 */
package pl.velvolin.fragments.advert

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.myads.mapper.getLabel
import com.sirmamobile.prodavalnik.R
import kotlin.math.min
import pl.norravia.android.util.applyVisibility
import pl.norravia.data.myads.model.MyAdListType
import pl.norravia.data.myads.model.MyAdModel
import pl.velvolin.data.openapi.Ad
import pl.velvolin.logic.myad.AdControllerDetails
import pl.velvolin.logic.myad.MyAdActionsController

object OwnerActionsRenderer {
    private fun createActionView(context: Context, action: MyAdModel.ActionDefinition, parent: LinearLayout): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.owner_action_icon, parent, false) as LinearLayout
        val imageView = view.findViewById<ImageButton>(R.id.action_button)
        // Forwards taps on the icon to the whole item, so the listener set in render runs whether
        // the icon or the label area is tapped.
        imageView.setOnClickListener { view.callOnClick() }
        val textView = view.findViewById<TextView>(R.id.action_name)
        // An icon resource of 0 leaves the image from the layout unchanged.
        action.type.iconRes.let { if (it != 0) imageView.setImageResource(it) }
        textView.text = action.type.getLabel(textView.context, action.metadata)
        return view
    }
    
    /**
     * @return number of actions to show: all eight when there are exactly eight, otherwise at most seven.
     */
    private fun clampCount(count: Int) = min(if (count != 8) 7 else 8, count)

    private fun addActionView(
            context: Context, action: MyAdModel.ActionDefinition, parent: LinearLayout
    ): View {
        val view = createActionView(context, action, parent)
        // Weight 1 with match-parent size makes the items share the row width equally.
        parent.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f))
        return view
    }

    @JvmStatic
    fun render(
            ad: Ad,
            context: Context,
            targetLayout: LinearLayout,
            actions: List<MyAdModel.ActionDefinition>,
            actionsController: MyAdActionsController
    ) {
        targetLayout.removeAllViews()
        targetLayout.orientation = LinearLayout.HORIZONTAL
        // One details object, always typed as an active listing, is shared by every action
        // listener.
        val controllerDetails = AdControllerDetails(ad, MyAdListType.Active)
        // The list order decides which actions survive the cut: with 10 actions only the first
        // seven are shown.
        for (action in actions.take(clampCount(actions.count()))) {
            addActionView(context, action, targetLayout)
                .setOnClickListener { actionsController.onActionPressed(controllerDetails, action) }
        }
        targetLayout.applyVisibility()
    }
}

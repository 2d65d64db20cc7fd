/*
 * Draws one step of a delivery route: status title and time text, plus a ViewWithCircle whose mode
 * marks a top, middle or bottom position. The teal and yellow stroke colours are resolved once
 * from the view's context at construction, and the finished flag picks between them.
 */
package pl.velvolin.adapters.recycler.k

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import pl.velvolin.widgets.ViewWithCircle

class RouteEventViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val statusTitle: TextView = view.findViewById(R.id.status_title)
    val statusTime: TextView = view.findViewById(R.id.status_time)
    private val routeCircle: ViewWithCircle = view.findViewById(R.id.route_circle)

    private val tealColor = ContextCompat.getColor(view.context, R.color.olx_teal_primary)
    private val yellowColor = ContextCompat.getColor(view.context, R.color.olx_yellow_primary)

    private fun applyStrokeColor(@ColorInt color: Int) {
        routeCircle.setStrokeColor(color)
    }

    private fun applyColorForState(finished: Boolean) {
        if (finished) {
            applyStrokeColor(tealColor)
        } else {
            applyStrokeColor(yellowColor)
        }
    }

    /**
     * Middle and bottom steps always mark the circle finished, and only their stroke colour
     * follows the flag. showTopStep also passes the flag to setFinished.
     */
    fun showMiddleStep(finished: Boolean){
        routeCircle.setModeMiddle()
        routeCircle.setFinished(true)
        applyColorForState(finished)
    }

    fun showBottomStep(finished: Boolean){
        routeCircle.setModeBottom()
        routeCircle.setFinished(true)
        applyColorForState(finished)
    }

    fun showTopStep(finished: Boolean){
        routeCircle.setModeTop()
        routeCircle.setFinished(finished)
        applyColorForState(finished)
    }
}

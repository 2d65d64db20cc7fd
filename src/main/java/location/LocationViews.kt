/*
 * Drives a location row's title, subtitle and enable switch from a location result or a fixed
 * message.
 */
package location

import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils
import pl.velvolin.data.location.LocationResult

class LocationViews(container: View) {
    /**
     * The three views are looked up once, so the container must already hold these ids.
     */
    private val titleView: TextView = container.findViewById(R.id.param)
    private val subtitleView: TextView = container.findViewById(R.id.small)
    private val enableSwitch: Switch = container.findViewById(R.id.enable_button)

    private fun setTexts(title: Int, subtitle: Int) {
        titleView.setText(title)
        subtitleView.setText(subtitle)
    }

    /**
     * While loading the switch is hidden; when loading ends it is only unchecked, and its
     * visibility is left as it was.
     */
    fun updateSwitch(isLoading: Boolean) {
        if (isLoading) {
            enableSwitch.visibility = View.INVISIBLE
        } else {
            enableSwitch.isChecked = false
        }
    }

    /**
     * The prompt and "nothing found" states share the same title and differ only in the subtitle,
     * both leaving the switch unchecked.
     */
    fun showEnablePrompt() {
        setTexts(R.string.my_location, R.string.my_location_enable)
        enableSwitch.isChecked = false
    }

    fun showNothingFound() {
        setTexts(R.string.my_location, R.string.nothing_found)
        enableSwitch.isChecked = false
    }

    /**
     * A null or blank details string hides the subtitle; otherwise it goes through
     * ViewUtils.applyVisibility and shows the details. The switch is hidden after binding.
     */
    fun bindLocation(location: LocationResult) {
        titleView.text = location.name

        val details = location.details
        if (details == null || details.isBlank()) {
            ViewUtils.hide(subtitleView)
        } else {
            ViewUtils.applyVisibility(subtitleView)
            subtitleView.text = location.details
        }

        enableSwitch.visibility = View.INVISIBLE
    }
}

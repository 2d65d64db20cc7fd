/*
 * Adds an RtbTrackerListener to BaseTracker during application start-up. It does so only when the
 * rtb_hash string resource is non-empty; otherwise nothing is registered.
 */
package pl.velvolin.initialiser

import android.app.Application
import com.sirmamobile.prodavalnik.R
import pl.velvolin.tracker.rtb.RtbTrackerListener
import pl.velvolin.tracker2.BaseTracker

internal class RtbTrackerInitialiser : Initializer {

    override fun initialize(application: Application) {
        application.getString(R.string.rtb_hash)
            .takeIf { it.isNotEmpty() }
            ?.also { BaseTracker.addListener(RtbTrackerListener(application)) }
    }
}

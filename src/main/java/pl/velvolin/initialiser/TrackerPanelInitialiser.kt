/*
 * At start-up, flushes the injected tracking sink through TrackerPanelConsumer if one is present;
 * an empty Optional does nothing.
 */
package pl.velvolin.initialiser

import android.app.Application
import com.norravia.common.util.TrackingSink
import java.util.Optional

internal class TrackerPanelInitialiser(private val trackerPanel: Optional<TrackingSink>) : Initializer {

    override fun initialize(application: Application) {
        trackerPanel.ifPresent(TrackerPanelConsumer)
    }
}

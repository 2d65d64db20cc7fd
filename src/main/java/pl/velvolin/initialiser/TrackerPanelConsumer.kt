/*
 * Flushes whichever TrackingSink it is given; it serves as the Consumer for an optional sink.
 */
package pl.velvolin.initialiser

import com.norravia.common.util.TrackingSink
import java.util.function.Consumer

internal object TrackerPanelConsumer : Consumer<TrackingSink> {
    override fun accept(trackingSink: TrackingSink) {
        trackingSink.flush()
    }
}

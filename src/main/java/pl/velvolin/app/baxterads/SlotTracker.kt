package pl.velvolin.app.baxterads

import com.norravia.common.util.Tracker

/**
 * Reports that a banner slot was shown, by the slot's name.
 */
class SlotTracker(private val tracker: Tracker) {

    fun trackSlot(slot: String) {
        tracker.trackEvent("baxter_slot_view", mapOf("slot" to slot))
    }
}

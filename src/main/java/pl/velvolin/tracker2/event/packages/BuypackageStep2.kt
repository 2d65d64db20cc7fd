/*
 * Tracks the buypackage_step2 action, always from the buypackage_top touch-point button.
 */
package pl.velvolin.tracker2.event.packages

import pl.velvolin.tracker2.action.ActionTracker

class BuypackageStep2 : ActionTracker("buypackage_step2") {
    init {
        withTouchPointButton("buypackage_top")
    }
}

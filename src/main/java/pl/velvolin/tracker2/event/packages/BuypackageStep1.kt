/*
 * Tracks the buypackage_step1 action, always from the buypackage_top touch-point button.
 */
package pl.velvolin.tracker2.event.packages

import pl.velvolin.tracker2.action.ActionTracker

class BuypackageStep1 : ActionTracker("buypackage_step1") {
    init {
        withTouchPointButton("buypackage_top")
    }
}

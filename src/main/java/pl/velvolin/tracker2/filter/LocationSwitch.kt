/*
 * Reports "location_switch" and passes the touch point button string to withTouchPointButton
 * during init.
 */
package pl.velvolin.tracker2.filter

import pl.velvolin.tracker2.action.ActionTracker

class LocationSwitch(touchPointButton: String) :
    ActionTracker("location_switch") {
    init {
        withTouchPointButton(
            touchPointButton
        )
    }
}

/*
 * GPS denial event: the no-argument constructor sends only the name, and the other constructor
 * also records the touch-point button.
 */
package pl.velvolin.tracker2.gps

import pl.velvolin.tracker2.action.ActionTracker

class GpsDeniedEvent : ActionTracker {
    constructor() : super("gps_denied")

    constructor(touchPointButton: String) : super("gps_denied") {
        withTouchPointButton(touchPointButton)
    }
}

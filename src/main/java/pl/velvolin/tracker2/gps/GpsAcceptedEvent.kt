/*
 * GPS acceptance event: the no-argument constructor sends only the name, and the other constructor
 * also records the touch-point button.
 */
package pl.velvolin.tracker2.gps

import pl.velvolin.tracker2.action.ActionTracker

class GpsAcceptedEvent : ActionTracker {
    constructor() : super("gps_accepted")

    constructor(touchPointButton: String) : super("gps_accepted") {
        withTouchPointButton(touchPointButton)
    }
}

/*
 * Registration-click action event whose touch-point button is always set to without_email when it
 * is constructed.
 */
package pl.velvolin.tracker2.account

import pl.velvolin.tracker2.action.ActionTracker

class LfeRegistrationClickEvent : ActionTracker("lfe_registration_click") {
    init {
        withTouchPointButton("without_email")
    }
}

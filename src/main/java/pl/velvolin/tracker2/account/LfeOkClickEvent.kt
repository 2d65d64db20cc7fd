/*
 * Action event that always sets its touch-point button to without_email when it is constructed.
 */
package pl.velvolin.tracker2.account

import pl.velvolin.tracker2.action.ActionTracker

class LfeOkClickEvent : ActionTracker("lfe_ok_click") {
    init {
        withTouchPointButton("without_email")
    }
}

/*
 * Registration-error event that attaches the given auth reason, which may be null, when it is
 * constructed.
 */
package pl.velvolin.tracker2.account

import pl.velvolin.tracker2.action.ActionTracker

class RegistrationErrorEvent(private val authReason: String?) : ActionTracker("registration_error") {

    init {
        withAuthReason(authReason)
    }
}

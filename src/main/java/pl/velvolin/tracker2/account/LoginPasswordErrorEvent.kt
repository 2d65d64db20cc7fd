/*
 * Action event for a failed password login, with no error reason attached.
 */
package pl.velvolin.tracker2.account

import pl.velvolin.tracker2.action.ActionTracker

class LoginPasswordErrorEvent : ActionTracker(
    "login_password_error"
)

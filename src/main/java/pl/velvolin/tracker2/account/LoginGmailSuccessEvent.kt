/*
 * Success event for this login option, sent with only its fixed action name.
 */
package pl.velvolin.tracker2.account

import pl.velvolin.tracker2.action.ActionTracker

class LoginGmailSuccessEvent : ActionTracker(
    "login_gmail_success"
)

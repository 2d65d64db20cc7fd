/*
 * Click event for this login option; the fixed action name alone identifies it.
 */
package pl.velvolin.tracker2.account

import pl.velvolin.tracker2.action.ActionTracker

class LoginGmailClickEvent : ActionTracker(
    "login_gmail_click"
)

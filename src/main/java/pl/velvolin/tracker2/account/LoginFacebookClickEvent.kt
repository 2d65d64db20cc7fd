/*
 * Click event for this login option, carrying only its fixed action name.
 */
package pl.velvolin.tracker2.account

import pl.velvolin.tracker2.action.ActionTracker

class LoginFacebookClickEvent : ActionTracker(
    "login_fb_click"
)

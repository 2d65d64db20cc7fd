/*
 * Action event for the change-password click in settings, carrying only its name.
 */
package pl.velvolin.tracker2.account

import pl.velvolin.tracker2.action.ActionTracker

class SettingsChangePasswordClickEvent : ActionTracker(
    "settings_change_password_click"
)

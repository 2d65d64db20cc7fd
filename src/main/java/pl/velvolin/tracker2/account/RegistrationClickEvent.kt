/*
 * Action event for a registration click, adding nothing beyond its action name.
 */
package pl.velvolin.tracker2.account

import pl.velvolin.tracker2.action.ActionTracker

class RegistrationClickEvent : ActionTracker (
    "registration_click"
)

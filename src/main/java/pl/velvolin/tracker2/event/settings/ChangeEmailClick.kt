/*
 * Action event with a fixed name and no parameters, for the change-email click.
 */
package pl.velvolin.tracker2.event.settings

import pl.velvolin.tracker2.action.ActionTracker

class ChangeEmailClick : ActionTracker("change_email_click")

/*
 * Action with the fixed name "update_blocked_screen_yes"; this class adds no data.
 */
package pl.velvolin.tracker2.updatescreen

import pl.velvolin.tracker2.action.ActionTracker

class UpdateBlockedScreenYes : ActionTracker("update_blocked_screen_yes")

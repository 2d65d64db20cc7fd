/*
 * Action with the fixed name "update_screen_no"; this class adds no data.
 */
package pl.velvolin.tracker2.updatescreen

import pl.velvolin.tracker2.action.ActionTracker

class UpdateScreenNo : ActionTracker("update_screen_no")

/*
 * Action with the fixed name "condition_change_click"; this class adds no data.
 */
package pl.velvolin.tracker2.filter

import pl.velvolin.tracker2.action.ActionTracker

class ConditionChangeClick : ActionTracker("condition_change_click")

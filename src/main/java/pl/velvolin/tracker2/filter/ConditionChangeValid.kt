/*
 * Action with the fixed name "condition_change_valid"; this class adds no data.
 */
package pl.velvolin.tracker2.filter

import pl.velvolin.tracker2.action.ActionTracker

class ConditionChangeValid : ActionTracker("condition_change_valid")

/*
 * Open base class for search events that only forwards the action name to ActionTracker.
 */
package pl.velvolin.tracker2.search.event

import pl.velvolin.tracker2.action.ActionTracker

open class SearchActionEvent(actionType: String) : ActionTracker(actionType)

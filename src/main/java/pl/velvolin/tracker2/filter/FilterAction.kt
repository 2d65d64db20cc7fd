/*
 * Base for filter actions: it passes the action type to ActionTracker, then hands the parameter
 * map to withParams in init, before any subclass init runs.
 */
package pl.velvolin.tracker2.filter

import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.tracker2.action.ActionTracker

abstract class FilterAction(actionType: String, params: Map<String, ApiParameterField>) :
    ActionTracker(actionType) {
    init {
        withParams(params)
    }
}

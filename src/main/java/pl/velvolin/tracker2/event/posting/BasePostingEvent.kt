/*
 * Base action event that replaces every "posting_" with "editing_" when isEdit is true; for
 * example, posting_form_click becomes editing_form_click.
 */
package pl.velvolin.tracker2.event.posting

import pl.velvolin.tracker2.action.ActionTracker

open class BasePostingEvent(actionName: String, isEdit: Boolean) : ActionTracker(
    if (isEdit)
        actionName.replace("posting_", "editing_")
    else
        actionName
)

/*
 * Remove-search click event that records the keyword, params and ad position; it extends
 * ActionTracker directly rather than SearchActionEvent.
 */
package pl.velvolin.tracker2.search.event

import pl.velvolin.tracker2.action.ActionTracker

class RemoveSearchClickEvent(
    keyword: String,
    adPosition: Int
) : ActionTracker("remove_search_click") {

    init {
        withKeyword(keyword)
        withParams()
        withAdPosition(adPosition)
    }
}

/*
 * Show-results click from the filters screen; the same parameter map supplies the params, the
 * filter count and the order type.
 */
package pl.velvolin.tracker2.search.event

import pl.velvolin.data.fields.openapi.ApiParameterField

class FiltersShowResultClickEvent(params: Map<String, ApiParameterField>) : SearchActionEvent("filters_show_result_click") {

    init {
        withParams(params)
        withFiltersCount(params)
        withOrderType(params)
    }
}

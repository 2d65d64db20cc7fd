/*
 * Reports "filter_param_click": the params go through withParams first, and withDistance follows.
 */
package pl.velvolin.tracker2.filter

import pl.velvolin.data.fields.openapi.ApiParameterField

class FilterParamClick(params: Map<String, ApiParameterField>) :
    FilterAction("filter_param_click", params) {
    init {
        withDistance()
    }
}

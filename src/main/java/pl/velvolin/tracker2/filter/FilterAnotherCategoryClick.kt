/*
 * Reports "filter_another_category_click" with the given parameter map and nothing more.
 */
package pl.velvolin.tracker2.filter

import pl.velvolin.data.fields.openapi.ApiParameterField

class FilterAnotherCategoryClick(params: Map<String, ApiParameterField>) :
    FilterAction("filter_another_category_click", params)

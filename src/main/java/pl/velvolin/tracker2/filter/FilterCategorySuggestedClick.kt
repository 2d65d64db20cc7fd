/*
 * Reports "filter_category_suggested_click" with the filter parameters, a category id that may be
 * null, and the shifted position. For example, a zero-based position of 0 is stored as 1.
 */
package pl.velvolin.tracker2.filter

import java.util.HashMap
import pl.velvolin.data.fields.openapi.ApiParameterField

class FilterCategorySuggestedClick(
    params: HashMap<String, ApiParameterField>,
    categoryId: String?,
    position: Int
) :
    FilterAction("filter_category_suggested_click", params) {
    init {
        extraData["category_id"] = categoryId
        // Positions are reported 1-based
        extraData["cat_position"] = position + 1
    }
}

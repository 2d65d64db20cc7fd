/*
 * Reports "filter_category_suggested" with the filter parameters, a category id that may be null,
 * and the shifted position. For example, a zero-based position of 2 is stored as 3.
 */
package pl.velvolin.tracker2.filter

import java.util.HashMap
import pl.velvolin.data.fields.openapi.ApiParameterField

class FilterCategorySuggested(
    params: HashMap<String, ApiParameterField>,
    categoryId: String?,
    position: Int
) :
    FilterAction("filter_category_suggested", params) {
    init {
        extraData["category_id"] = categoryId
        // Positions are reported 1-based
        extraData["cat_position"] = position + 1
    }
}

/*
 * Picks the sort parameter field for a search. The stored field is kept unless it is missing, has
 * no allowed values, or a re-resolve is forced. Otherwise the category's sort_by field is looked
 * up and given the default sort. It is then written back to the controller when it should replace
 * the current one.
 */
package pl.norravia.searchresult

import android.content.Context
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.fields.openapi.ValueApiParameterField
import pl.velvolin.logic.Categories
import pl.velvolin.logic.SearchFieldsHelper
import pl.velvolin.logic.search.applyDefaultSort

class SortFieldResolver(
        private val context: Context,
        private val paramFieldsController: ParamFieldsController
) {

    fun resolveSortField(forceResolve: Boolean): ValueApiParameterField? {
        var sortField = paramFieldsController.sort as? ValueApiParameterField

        if (sortField == null || sortField.allowedValues.isEmpty() || forceResolve) {
            val categoryId = Categories.resolveId(paramFieldsController.category.value)
            val newSortField = SearchFieldsHelper.findFieldForParam(categoryId, "sort_by") as? ValueApiParameterField
            applyDefaultSort(context, newSortField)

            // replace the current sort field when it has no value or differs from the category's one
            if (sortField?.value.isNullOrEmpty() || newSortField == null || !newSortField.hasEqualsValues(sortField)) {
                // A failed lookup also sets the stored sort to null.
                sortField = newSortField
                paramFieldsController.sort = sortField
            }
        }

        return sortField
    }

}

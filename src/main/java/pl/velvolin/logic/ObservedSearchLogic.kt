package pl.velvolin.logic

import android.content.Context
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.openapi.ObservedSearch
import pl.velvolin.data.openapi.SearchParam

/**
 * Turns a stored search (a saved search or a home tile) into the current search form.
 */
object ObservedSearchLogic {

    /**
     * Fills the search's form values from its parameters and makes it the current search, so the
     * search result screen opens with it.
     */
    fun setCurrentSearch(context: Context, search: ObservedSearch) {
        val form = search.observedSearchParameters
        form.clear()
        form.putAll(toFormValues(search.searchParameters.orEmpty()))
        SearchFieldsHelper.applyObservedSearch(context, search)
    }

    /**
     * One field per parameter, keyed by the parameter name and holding its string value, for
     * tracking.
     */
    fun toTrackingParams(params: List<SearchParam<*>>): Map<String, ApiParameterField> {
        val fields = LinkedHashMap<String, ApiParameterField>()
        for (param in params) {
            val field = ApiParameterField(param.name, param.label)
            field.value = param.getStringValue()
            fields[param.name] = field
        }
        return fields
    }

    /**
     * Range bounds keep their suffixed keys ("name:from", "name:to"); any other parameter gives
     * one entry under its name, several values joined as the form writes them.
     */
    private fun toFormValues(params: List<SearchParam<*>>): Map<String, String> {
        val values = LinkedHashMap<String, String>()
        for (param in params) {
            val rangeKeys = param.value.keys.filter { it == param.name + ":from" || it == param.name + ":to" }
            if (rangeKeys.isNotEmpty()) {
                rangeKeys.forEach { key -> values[key] = param.value[key].toString() }
            } else {
                param.getStringValue()?.let { values[param.name] = it }
            }
        }
        return values
    }
}

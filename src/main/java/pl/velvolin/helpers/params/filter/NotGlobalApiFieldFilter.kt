/*
 * Predicate that accepts only API parameter fields whose global flag is false.
 */
package pl.velvolin.helpers.params.filter

import pl.velvolin.data.fields.openapi.ApiParameterField

internal object NotGlobalApiFieldFilter : (ApiParameterField) -> Boolean {
    override fun invoke(field: ApiParameterField) = !field.global
}

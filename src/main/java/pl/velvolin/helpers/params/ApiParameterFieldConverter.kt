/*
 * Turns a map of API search fields into a flat map of string parameters. convert walks every entry
 * and asks the subclass, through isIncluded, whether the field belongs in the output. It routes
 * each kept field by runtime type to convertRange, convertValue or convertPlain, which all write
 * into one shared result map. The input map's keys are ignored; subclasses build output keys from
 * the field itself, usually via keyBuilder.
 */
package pl.velvolin.helpers.params

import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.fields.openapi.RangeApiParameterField
import pl.velvolin.data.fields.openapi.ValueApiParameterField

abstract class ApiParameterFieldConverter protected constructor(protected val keyBuilder: ApiParameterKeyBuilder) {

    open fun convert(searchFields: Map<String, ApiParameterField>): HashMap<String, String> =
            HashMap<String, String>().apply {
                searchFields.entries.forEach {
                    val field = it.value
                    if (isIncluded(searchFields, field)) {
                        convertField(field, this)
                    }
                }
            }

    private fun convertField(field: ApiParameterField, parameters: HashMap<String, String>) {
        // Range is tested before value, and a field matching neither falls to convertPlain. A
        // later field writing the same key overwrites an earlier one, in the input map's iteration
        // order.
        when (field) {
            is RangeApiParameterField -> convertRange(field, parameters)
            is ValueApiParameterField -> convertValue(field, parameters)
            else -> convertPlain(field, parameters)
        }
    }

    protected abstract fun convertPlain(field: ApiParameterField, parameters: MutableMap<String, String>)

    protected abstract fun convertRange(field: RangeApiParameterField, parameters: MutableMap<String, String>)

    protected abstract fun convertValue(field: ValueApiParameterField, parameters: MutableMap<String, String>)

    protected abstract fun isIncluded(allFields: Map<String, ApiParameterField>, field: ApiParameterField): Boolean
}

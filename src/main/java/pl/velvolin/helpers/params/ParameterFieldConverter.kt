/*
 * Flattens a map of ParameterField objects into string parameters for posting. convert passes
 * every field, with no inclusion filter, to convertField. convertField dispatches on runtime type
 * to one of three subclass hooks, which write into one shared HashMap. The map's keys are unused;
 * output keys come from the subclass, typically through the public keyBuilder.
 */
package pl.velvolin.helpers.params

import com.syletia.posting.ParameterField
import pl.velvolin.data.fields.RangeParameterField
import pl.velvolin.data.fields.ValueParameterField

abstract class ParameterFieldConverter(val keyBuilder: ParameterKeyBuilder) {

    open fun convert(searchFields: Map<String, ParameterField>): HashMap<String, String> =
            HashMap<String, String>().apply {
                searchFields.entries.forEach {
                    val field = it.value
                    convertField(field, this)
                }
            }

    private fun convertField(field: ParameterField, parameters: HashMap<String, String>) {
        // RangeParameterField is checked first, so a field that is both a range and a value goes
        // to convertRange.
        when (field) {
            is RangeParameterField -> convertRange(field, parameters)
            is ValueParameterField -> convertValue(field, parameters)
            else -> convertPlain(field, parameters)
        }
    }

    protected abstract fun convertPlain(field: ParameterField, parameters: MutableMap<String, String>)

    protected abstract fun convertRange(field: RangeParameterField, parameters: MutableMap<String, String>)

    protected abstract fun convertValue(field: ValueParameterField, parameters: MutableMap<String, String>)
}

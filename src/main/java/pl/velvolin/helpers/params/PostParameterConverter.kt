/*
 * Converts posting fields into parameters under the "data" prefix, using SmsAwareKeyProvider so
 * the phone key can become sms_phone. Plain fields and single values go out under the field key,
 * while ranges and multi-value fields get one indexed key per entry.
 */
package pl.velvolin.helpers.params

import com.syletia.posting.ParameterField
import pl.velvolin.data.fields.RangeParameterField
import pl.velvolin.data.fields.ValueParameterField

class PostParameterConverter(smsEnabled: Boolean) : ParameterFieldConverter(ParameterKeyBuilder("data", SmsAwareKeyProvider(smsEnabled))) {

    /**
     * A field with a null value produces no entry.
     */
    private fun putValue(field: ParameterField, parameters: MutableMap<String, String>) {
        field.value?.let {
            parameters[keyBuilder.fieldKey(field)] = it
        }
    }

    override fun convertPlain(field: ParameterField, parameters: MutableMap<String, String>) {
        putValue(field, parameters)
    }

    override fun convertRange(field: RangeParameterField, parameters: MutableMap<String, String>) {
        // Each entry's map key becomes the wrapped index, and null entries are dropped.
        field.hashMapValue.forEach {
            val value = it.value
            if (value != null) {
                parameters[keyBuilder.indexedFieldKey(field, it.key)] = value
            }
        }
    }

    override fun convertValue(field: ValueParameterField, parameters: MutableMap<String, String>) {
        val values: List<String> = field.listValue
        // Checkbox fields always use indexed keys, even with a single value.
        if (values.size > 1 || field.type == "checkboxes") {
            // Indexes follow list order; for example, values [a, b] give keys ending in wrapped 0
            // and 1.
            var i = 0
            for (x in values) {
                if (x is String) {
                    parameters[keyBuilder.indexedFieldKey(field, i.toString())] = x
                    i++
                }
            }
        } else {
            // For non-checkbox lists of zero or one item, field.value is written rather than
            // listValue.
            putValue(field, parameters)
        }
    }
}

/*
 * Singleton converter that turns search form fields into query parameters using an empty key
 * prefix. isIncluded drops fields based on sibling fields in the same map. Plain fields are
 * written under their key, and ranges as key:suffix entries with spaces stripped. Value fields
 * become currency, checkbox, single-select or indexed multiselect entries. buildCategoryParams
 * separately builds a two-entry map directly.
 */
package pl.velvolin.helpers.params

import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.fields.openapi.CategoryApiParameterField
import pl.velvolin.data.fields.openapi.CurrencyApiParameterField
import pl.velvolin.data.fields.openapi.RangeApiParameterField
import pl.velvolin.data.fields.openapi.ValueApiParameterField
import pl.velvolin.data.openapi.parameters.enums.ParameterType

object SearchApiParameterConverter : ApiParameterFieldConverter(ApiParameterKeyBuilder("")) {

    override fun convertPlain(field: ApiParameterField, parameters: MutableMap<String, String>) {
        val value = field.value
        // Null or empty values produce no entry.
        if (value.isNullOrEmpty()) {
            return
        }

        // With the empty prefix, fieldKey and field.key yield the same string, so both branches
        // write the same key.
        if (field.global) {
            val globalKey = keyBuilder.fieldKey(field)
            parameters[globalKey] = value
        } else {
            val key = field.key
            parameters[key] = value
        }
    }

    override fun convertRange(field: RangeApiParameterField, parameters: MutableMap<String, String>) {
        field.hashMapValue.forEach {
            val key = it.key
            val value = it.value
            if (value.isNullOrEmpty()) {
                return@forEach
            }

            // For example, field key price and range key from give price:from, and a value "1 000"
            // is stored as "1000".
            val fullKey = "${field.key}:$key"
            parameters[keyBuilder.buildRawKey(fullKey)] = value.replace(" ", "")
        }
    }

    override fun convertValue(field: ValueApiParameterField, parameters: MutableMap<String, String>) {
        val fieldKey = field.key
        val fieldValue = field.value
        when {
            "currency" == fieldKey -> {
                if (!fieldValue.isNullOrEmpty()) {
                    parameters[fieldKey] = fieldValue
                }
            }
            ParameterType.CHECKBOX == field.type -> {
                if (!fieldValue.isNullOrEmpty()) {
                    parameters[keyBuilder.fieldKey(field)] = fieldValue
                }
            }
            // A single-select field keeps only its first value; if that value is empty, nothing is
            // written even when later values are set.
            !field.isMultiselect -> {
                if (field.values.isNotEmpty()) {
                    val value = field.values[0]
                    if (value.isNotEmpty()) {
                        parameters[keyBuilder.fieldKey(field)] = value
                    }
                }
            }
            else -> {
                // Empty entries are skipped without using up an index, so values [a, "", b] give
                // indexes 0 and 1.
                var index = 0
                field.values.forEach {
                    if (it.isNotEmpty()) {
                        parameters[keyBuilder.indexedFieldKey(field, index.toString())] = it
                        index++
                    }
                }
            }
        }
    }

    override fun isIncluded(allFields: Map<String, ApiParameterField>, field: ApiParameterField): Boolean {
        // Distance is dropped only when a city_id field exists with no value; with no city_id
        // field at all, distance stays.
        val locationField = allFields["city_id"]
        if ((locationField != null && locationField.value.isNullOrEmpty()) and ("distance" == field.key)) {
            return false
        }

        if ((field is CategoryApiParameterField) and ("0" == field.value)) {
            return false
        }

        if ((field is CurrencyApiParameterField) and !field.visible) {
            return false
        }

        // filter_enum_price is left out whenever filter_float_price has a non-empty value; a
        // missing filter_float_price counts as empty.
        val enumPriceField = allFields["filter_float_price"]
        val priceNotEmpty = !enumPriceField?.value.isNullOrEmpty()
        if (priceNotEmpty and ("filter_enum_price" == field.key)) {
            return false
        }

        return true
    }

    /**
     * cityId is stored as its decimal string, so 5 becomes "5"; this map bypasses isIncluded and
     * the key builder.
     */
    fun buildCategoryParams(categoryId: String, cityId: Int): Map<String, String> =
            HashMap<String, String>().apply {
                put("category_id", categoryId)
                put("city_id", cityId.toString())
            }
}

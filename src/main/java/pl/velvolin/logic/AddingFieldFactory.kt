/*
 * Turns category parameters into posting form fields. createFields runs each parameter through
 * createField, which drops a parameter in four cases: it has no definition, the definition has no
 * adding form, its type is hidden, or it is not listed for the given category. For the rest,
 * createField picks a field class from the definition's type or its range flag. Price, salary and
 * plain value fields get their option lists from buildValueValues. That method joins the
 * parameter's own values with its extra fields into one code-to-label map. Every created field is
 * marked non-global and copies its adding group id into its group id.
 */
package pl.velvolin.logic

import com.syletia.olx.posting.domain.i2.Parameter
import com.syletia.olx.posting.domain.i2.Parameter.Option2
import com.syletia.posting.ParameterField
import pl.velvolin.data.fields.AddingPriceParameterField
import pl.velvolin.data.fields.AddingSalaryParameterField
import pl.velvolin.data.fields.ModifiableValueValues
import pl.velvolin.data.fields.RangeParameterField
import pl.velvolin.data.fields.ValueParameterField
import pl.velvolin.data.parameters.ValueValues

object AddingFieldFactory {
    /**
     * If both the parameter's values and its extra fields are null or empty, the field keeps the
     * values it was constructed with; otherwise own values come before extra fields in the merged
     * list.
     */
    private fun mergeValues(parameter: Parameter, catId: String?, field: ModifiableValueValues) {
        val valueOptions: List<Option2> = parameter.values?.toMutableList() ?: mutableListOf()
        val extraOptions: List<Option2> = parameter.extra?.fields?.toMutableList() ?: mutableListOf()
        val allOptions = valueOptions + extraOptions
        if (allOptions.isNotEmpty()) field.values = buildValueValues(allOptions)
    }

    /**
     * Does the same merge as mergeValues, applied to a ValueParameterField.
     */
    private fun mergeFieldValues(parameter: Parameter, catId: String?, field: ValueParameterField) {
        val valueOptions: List<Option2> = parameter.values?.toMutableList() ?: mutableListOf()
        val extraOptions: List<Option2> = parameter.extra?.fields?.toMutableList() ?: mutableListOf()
        val allOptions = valueOptions + extraOptions
        if (allOptions.isNotEmpty()) field.values = buildValueValues(allOptions)
    }

    private fun createField(parameter: Parameter, catId: String?): ParameterField? {
        var field: ParameterField? = null
        val paramDef = parameter.parameter ?: return null
        // The comparison with true turns a missing category list into false, so such a parameter
        // yields no field.
        if (
            paramDef.isHasAddingForm &&
            "hidden" != paramDef.type &&
            parameter.categories?.contains(catId) == true
        ) {
            if ("date" == paramDef.type) {
                field = ParameterField(paramDef)
                field.isGlobal = false
            } else if ("price" == paramDef.type) {
                field = AddingPriceParameterField(paramDef)
                mergeValues(parameter, catId, field)
                field.isGlobal = false
                // A price whose only option is "free" gets a preset value map with "free" at key
                // "0" and empty strings at "1" and "2".
                if (field.values.vals.size == 1 && field.values.vals.containsKey("free")) {
                    val newVal = LinkedHashMap<String, String>()
                    newVal["0"] = "free"
                    newVal["1"] = ""
                    newVal["2"] = ""
                    field.setValue(newVal)
                }
            } else if ("salary" == paramDef.type) {
                field = AddingSalaryParameterField(paramDef)
                mergeValues(parameter, catId, field)
                field.isGlobal = false
            } else if (paramDef.isHasRanges) {
                field = RangeParameterField(paramDef)
                field.isGlobal = false
            } else {
                field = ValueParameterField(paramDef)
                mergeFieldValues(parameter, catId, field)
                field.isGlobal = false
            }
            assignGroupId(field)
        }
        return field
    }

    private fun buildValueValues(options: List<Option2>): ValueValues {
        val list = options.toList()
        // Pairs are turned into a map in option order, so keys lists the codes in that order; a
        // repeated code keeps its first position but takes the last label.
        val vals = ParameterValuesMapper.toCodeLabelMap(list).toMutableMap()
        val keys = vals.keys.toList()
        // Only options carrying nested values contribute here, each as its code paired with its
        // own code-to-label map; for options A with values x and y and B with none, the result is
        // {A: {x, y}}.
        val extraValues = list.map {
            val values = it.values
            if (null != values) {
                val map = ParameterValuesMapper.toCodeLabelMap(values)
                return@map Pair<String, Map<String, String>>(it.code, map)
            } else {
                return@map null
            }
        }.filter { null != it }
            .map { it!! }
        return ValueValues(
            vals,
            keys,
            null,
            emptyMap(),
            extraValues.toMap()
        )
    }

    private fun assignGroupId(field: ParameterField) {
        field.groupId = field.addingGroupId
    }

    /**
     * Creates the posting form fields of a category from parameters
     *
     * @param parameters parameters
     * @return the created fields
     */
    fun createFields(catId: String?, parameters: List<Parameter>?): List<ParameterField> {
        // A null parameter list yields an empty list, rejected parameters are skipped, and output
        // order follows input order.
        return parameters?.mapNotNull {
            createField(it, catId)
        } ?: emptyList()
    }
}

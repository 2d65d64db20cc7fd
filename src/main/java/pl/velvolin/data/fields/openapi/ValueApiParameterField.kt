/*
 * Holds a parameter whose value is a list of strings kept as one semicolon-joined text. It turns
 * that list into a readable display string, using labels from the allowed values taken from the
 * parameter model. setValue splits the text, stores the list and then rebuilds displayValue, and
 * getValue joins the list back. The copy helpers move the allowed values and the current list into
 * another field of the same kind.
 */
package pl.velvolin.data.fields.openapi

import pl.velvolin.data.openapi.parameters.Option
import pl.velvolin.data.openapi.parameters.ParameterModel
import pl.velvolin.data.openapi.parameters.ValueModel

open class ValueApiParameterField : ApiParameterField {

    /**
     * Value models whose labels are shown; when this list is empty there is no mapping, and the
     * raw joined text is displayed instead.
     */
    var allowedValues: List<ValueModel> = ArrayList()

    /**
     * Current selection in order, as parsed by setValue; duplicates are kept.
     */
    open var values: List<String> = ArrayList()

    constructor(key: String, label: String) : super(key, label) {}

    constructor(key: String, label: String, icon: String?) : super(key, label, icon) {}

    constructor(key: String, label: String, icon: String?, isVisible: Boolean) : super(key, label, icon, isVisible) {}

    constructor(key: String, parameterModel: ParameterModel, option: Option) : super(key, parameterModel, option) {
        allowedValues = parameterModel.values
    }

    /**
     * Builds a comma-separated list of labels and skips values that match no allowed model; e.g.
     * values [a, b, c] with allowed a→Alpha and c→Gamma give "Alpha, Gamma".
     */
    private fun generateDisplayValue(): String {
        val displayValue = StringBuilder()
        for (value in values) {
            if (isAllowedValue(value)) {
                if (displayValue.isNotEmpty()) {
                    displayValue.append(", ")
                }
                displayValue.append(getLabelForValue(value))
            }
        }
        return displayValue.toString()
    }

    /**
     * Linear search that returns the label of the first model whose value matches, or null when
     * none does, so generateDisplayValue checks isAllowedValue first.
     */
    private fun getLabelForValue(value: String): String? {
        for (model in allowedValues) {
            if (model.getValue() == value) {
                return model.label
            }
        }
        return null
    }

    private fun isAllowedValue(checkValue: String): Boolean {
        for (model in allowedValues) {
            if (model.getValue() == checkValue) {
                return true
            }
        }
        return false
    }

    /**
     * Inverse of setValue: ["a", "b"] becomes "a;b".
     */
    override fun getValue(): String {
        return values.joinToString(VALUES_SEPARATOR)
    }

    override fun setValue(value: String?) {
        super.setValue(value)
        val values = ArrayList<String>()
        if (value != null) {
            // Trailing empty pieces are dropped, so "a;b;" gives [a, b] and "" gives an empty
            // list; empty pieces in the middle are kept.
            values.addAll(value.split(VALUES_SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() })
        }
        this.values = values
        // Without allowed values there is nothing to label, so the joined raw text is shown.
        if (allowedValues.isEmpty()) {
            displayValue = getValue()
        } else {
            displayValue = generateDisplayValue()
        }
    }

    override fun clearValue() {
        super.clearValue()
        // Resets the list so that getValue afterwards returns an empty string.
        values = ArrayList()
    }

    /**
     * Assigns the allowed values before the base copy, so both fields then refer to the same list;
     * nothing is copied into a field of another type.
     */
    override fun copyAllFieldTo(copy: ApiParameterField) {
        if (copy is ValueApiParameterField) {
            copy.allowedValues = allowedValues
            super.copyAllFieldTo(copy)
        }
    }

    /**
     * Moves the current selection list into another value field after the base copy; fields of
     * other types are left untouched.
     */
    override fun copyTo(parameterField: ApiParameterField) {
        if (parameterField is ValueApiParameterField) {
            super.copyTo(parameterField)
            parameterField.values = values
        }
    }

    /**
     * Matches only another value field, and then compares their allowed value lists.
     */
    override fun hasEqualsValues(parameterField: ApiParameterField): Boolean {
        return parameterField is ValueApiParameterField && hasEqualsValues(parameterField)
    }

    private fun hasEqualsValues(compare: ValueApiParameterField): Boolean {
        return allowedValues == compare.allowedValues
    }

    /**
     * For multiselect fields with more than three values, keeps the first three comma-separated
     * labels and adds ",…"; e.g. "A, B, C, D" becomes "A, B, C,…". Otherwise displayValue is
     * returned as it is.
     */
    override fun getBubbleBarDisplayValue(): String? {
        var displayValue: String? = displayValue
        if (isMultiselect && values.size > 3) {
            if (!displayValue.isNullOrEmpty()) {
                val values = displayValue.split(", ").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (values.size > 3) {
                    val maxVisibleBarValue = StringBuilder(values[0])
                    for (i in 1..2) {
                        maxVisibleBarValue.append(", ")
                        maxVisibleBarValue.append(values[i])
                    }
                    maxVisibleBarValue.append(",\u2026")
                    displayValue = maxVisibleBarValue.toString()
                }
            }
        }
        return displayValue
    }

    /**
     * Rebuilds the field from key, label, icon and visibility, then copyAllFieldTo adds the
     * allowed values and the base state.
     */
    override fun getCopy(): ApiParameterField {
        val copy = ValueApiParameterField(key, label, icon, visible)
        copyAllFieldTo(copy)
        return copy
    }

    companion object {

        /**
         * Splits and joins the stored text; setValue uses it as a regex, which works because ";"
         * has no special meaning there.
         */
        private const val VALUES_SEPARATOR = ";"
        private const val serialVersionUID = 5785735677020774434L
    }
}

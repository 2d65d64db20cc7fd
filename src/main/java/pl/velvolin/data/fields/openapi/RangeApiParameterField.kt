package pl.velvolin.data.fields.openapi

import pl.velvolin.data.openapi.parameters.Option
import pl.velvolin.data.openapi.parameters.ParameterModel

/**
 * Holds a "from"/"to" pair. The stored value is "from;to" (a blank "from" gives ";to"); the API
 * keys are "<key>:from" and "<key>:to".
 */
open class RangeApiParameterField : ApiParameterField {

    var hashMapValue: MutableMap<String, String> = HashMap()

    constructor(key: String, label: String) : super(key, label)

    constructor(key: String, label: String, icon: String?, isVisible: Boolean) : super(key, label, icon, isVisible)

    constructor(key: String, parameterModel: ParameterModel, option: Option) : super(key, parameterModel, option)

    override fun getValue(): String {
        val from = hashMapValue[KEY_FROM]
        val to = hashMapValue[KEY_TO]
        if (from.isNullOrBlank() && to.isNullOrBlank()) {
            return ""
        }
        val builder = StringBuilder()
        if (!from.isNullOrBlank()) {
            builder.append(from)
        }
        if (!to.isNullOrBlank()) {
            builder.append(SEPARATOR).append(to)
        }
        return builder.toString()
    }

    /**
     * Reads "from;to"; null or "" clears both.
     */
    override fun setValue(value: String?) {
        hashMapValue = HashMap()
        if (!value.isNullOrEmpty()) {
            val parts = value.split(SEPARATOR)
            parts.getOrNull(0)?.takeIf { it.isNotBlank() }?.let { hashMapValue[KEY_FROM] = it }
            parts.getOrNull(1)?.takeIf { it.isNotBlank() }?.let { hashMapValue[KEY_TO] = it }
        }
        displayValue = generateDisplayValue()
    }

    /**
     * Sets one bound from an API key such as "filter_float_price:from"; a name without a ":from"
     * or ":to" suffix is read as a whole "from;to" value.
     */
    fun setValue(name: String, value: String?) {
        val bound = when {
            name.endsWith(":$KEY_FROM") -> KEY_FROM
            name.endsWith(":$KEY_TO") -> KEY_TO
            else -> null
        }
        if (bound == null) {
            setValue(value)
            return
        }
        if (value.isNullOrBlank()) {
            hashMapValue.remove(bound)
        } else {
            hashMapValue[bound] = value
        }
        displayValue = generateDisplayValue()
    }

    /**
     * For example from 10 and to 20 give "10 - 20"; only a lower bound gives "> 10" and only an
     * upper one "< 20".
     */
    private fun generateDisplayValue(): String {
        val from = hashMapValue[KEY_FROM]
        val to = hashMapValue[KEY_TO]
        return when {
            !from.isNullOrBlank() && !to.isNullOrBlank() -> "$from - $to"
            !from.isNullOrBlank() -> "> $from"
            !to.isNullOrBlank() -> "< $to"
            else -> ""
        }
    }

    override fun clearValue() {
        super.clearValue()
        hashMapValue = HashMap()
    }

    override fun isEmpty(): Boolean = hashMapValue.values.all { it.isBlank() }

    override fun copyTo(parameterField: ApiParameterField) {
        super.copyTo(parameterField)
        if (parameterField is RangeApiParameterField) {
            parameterField.hashMapValue = HashMap(hashMapValue)
        }
    }

    override fun getCopy(): ApiParameterField {
        val copy = RangeApiParameterField(key, label, icon, visible)
        copyAllFieldTo(copy)
        return copy
    }

    companion object {
        const val KEY_FROM = "from"
        const val KEY_TO = "to"
        private const val SEPARATOR = ";"
        private const val serialVersionUID = 2184637703911237711L
    }
}

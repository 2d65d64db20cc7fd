/*
 * A field whose price is chosen from predefined options and which also implements the
 * PriceApiParameterField marker.
 */
package pl.velvolin.data.fields.openapi

import pl.velvolin.data.openapi.parameters.Option
import pl.velvolin.data.openapi.parameters.ParameterModel

/**
 * Price chosen from predefined values such as "free", "exchange" or "arranged".
 */
class PriceValueApiParameterField : ValueApiParameterField, PriceApiParameterField {

    constructor(key: String, label: String, icon: String?, isVisible: Boolean) : super(key, label, icon, isVisible)

    constructor(key: String, parameterModel: ParameterModel, option: Option) : super(key, parameterModel, option)

    /**
     * Builds the copy as this class, since hasEqualsValues requires both fields to share a class.
     * copyAllFieldTo then copies the definition, value and display text into it.
     */
    override fun getCopy(): ApiParameterField {
        val copy = PriceValueApiParameterField(key, label, icon, visible)
        copyAllFieldTo(copy)
        return copy
    }
}

/*
 * A from/to range field that also implements the PriceApiParameterField marker.
 */
package pl.velvolin.data.fields.openapi

import pl.velvolin.data.openapi.parameters.Option
import pl.velvolin.data.openapi.parameters.ParameterModel

/**
 * Price given as a from/to range.
 */
class PriceRangeApiParameterField : RangeApiParameterField, PriceApiParameterField {

    constructor(key: String, label: String, icon: String?, isVisible: Boolean) : super(key, label, icon, isVisible)

    constructor(key: String, parameterModel: ParameterModel, option: Option) : super(key, parameterModel, option)

    /**
     * Builds the copy as this class so that it keeps the price marker and passes hasEqualsValues,
     * which requires equal classes. copyAllFieldTo then fills in the definition and the value.
     */
    override fun getCopy(): ApiParameterField {
        val copy = PriceRangeApiParameterField(key, label, icon, visible)
        copyAllFieldTo(copy)
        return copy
    }
}

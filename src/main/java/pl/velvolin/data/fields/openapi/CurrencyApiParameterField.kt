package pl.velvolin.data.fields.openapi

/**
 * Currency of the price filter; remembers whether the user picked it, so a default currency does
 * not replace the user's choice.
 */
class CurrencyApiParameterField : ValueApiParameterField {

    var isSetByUser: Boolean = false

    constructor(key: String, label: String) : super(key, label)

    constructor(key: String, label: String, icon: String?, isVisible: Boolean) : super(key, label, icon, isVisible)

    override fun copyAllFieldTo(copy: ApiParameterField) {
        super.copyAllFieldTo(copy)
        if (copy is CurrencyApiParameterField) {
            copy.isSetByUser = isSetByUser
        }
    }

    override fun getCopy(): ApiParameterField {
        val copy = CurrencyApiParameterField(key, label, icon, visible)
        copyAllFieldTo(copy)
        return copy
    }
}

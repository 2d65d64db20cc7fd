package pl.velvolin.widgets.inputs.validation

import builder.StringCompositeValidator

interface ValidatedInput {
    /**
     * Returns true when the current value passes validation.
     */
    fun validate(showError: Boolean) : Boolean
    var value: String?
    var validator: StringCompositeValidator?
}

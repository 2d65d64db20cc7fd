/*
 * Ties the generic input to an ApiParameterField. Binding stores the field, derives the title from
 * its label and unit, refreshes the view, then applies the value and constraints. Hiding or
 * showing the widget also updates the field's visible flag.
 */
package pl.velvolin.widgets.inputs.api

import android.content.Context
import android.util.AttributeSet
import pl.velvolin.data.fields.openapi.ApiParameterField

open class InputBase : GenericInputBase {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    /** The bound field; assigning a field binds it like [setParameterField], null is ignored. */
    var parameterField: ApiParameterField?
        get() = paramField
        @JvmName("assignParameterField") set(value) {
            value?.let { setParameterField(it) }
        }

    fun hasParameterField(): Boolean = paramField != null

    override fun getLabel(): String {
        // Label "Price" with unit "zł" gives "Price (zł)"; a null unit gives "Price", and no field
        // gives "".
        return paramField?.let { "${it.label}${it.unit?.let { " ($it)" } ?: ""}" } ?: ""
    }

    override fun hide() {
        super.hide()
        paramField?.visible = false
    }

    override fun show() {
        super.show()
        paramField?.visible = true
    }

    /**
     * paramField must be set first so getLabel can read it; a null field value leaves the current
     * value unchanged.
     */
    open fun setParameterField(field: ApiParameterField) {
        paramField = field
        fieldTitle = getLabel()
        refreshField()
        field.value?.let { setValue(it) }
        field.constraints?.let { applyConstraints(it) }
        contentDescription = field.label
    }

    companion object
}

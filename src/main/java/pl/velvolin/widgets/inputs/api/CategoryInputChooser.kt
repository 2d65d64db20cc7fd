/*
 * Provides a chooser that shows a category, prefixed by its parent when they differ. When its
 * field is a CategoryApiParameterField, it shows that field's names and resets the field on clear;
 * other field types fall back to InputChooser behaviour.
 */
package pl.velvolin.widgets.inputs.api

import android.content.Context
import android.util.AttributeSet
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.fields.openapi.CategoryApiParameterField

class CategoryInputChooser @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InputChooser(context, attrs, defStyle) {

    /**
     * Parent categories are cleared before the clear listener runs, and the value becomes "0" only
     * after it returns.
     */
    override fun onClearClicked() {
        (paramField as? CategoryApiParameterField)?.clearParentCategories()
        super.onClearClicked()
        (paramField as? CategoryApiParameterField)?.value = "0"
    }

    override fun setStateBaseOnField(field: ApiParameterField) {
        if (field is CategoryApiParameterField) {
            val categoryName = field.displayValue
            val parentName = field.parentCategoryName

            // For example, parent "Cars" and category "Sedan" show "Cars > Sedan"; a null parent
            // or one equal to the category shows just "Sedan".
            setValue(
                if (parentName != null && parentName != categoryName) {
                    "$parentName > $categoryName"
                } else {
                    categoryName
                }
            )

            // The button is only shown here, never hidden, so an empty display value leaves its
            // earlier visibility unchanged.
            if (isClearable && !isReadOnly && !field.displayValue.isNullOrEmpty()) {
                showClearButton()
            }
        } else
            super.setStateBaseOnField(field)
    }
}

/*
 * Provides a text input whose edit control comes from the autocomplete layout rather than a plain
 * one. Its background follows the inherited fieldStyle, and pressing clear also drops focus.
 */
package pl.velvolin.widgets.inputs.api

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import com.sirmamobile.prodavalnik.R

class AutocompleteInputTextEdit @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InputTextEdit(context, attrs, defStyle) {

    /**
     * A fieldStyle of 1 selects the white background; every other value keeps the default
     * drawable.
     */
    private fun getWidgetBackground() = if (fieldStyle == 1)
        R.drawable.olx_autocompletetext_white else R.drawable.olx_autocompletetext

    /**
     * The view is inflated with no parent, stored as editText, then placed first in the base
     * layout's contents container.
     */
    override fun createEditText() {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val autocompleteTextEdit = layoutInflater.inflate(R.layout.widget_input_autocomplete_textedit, null) as
                EditText
        autocompleteTextEdit.setBackgroundResource(getWidgetBackground())
        editText = autocompleteTextEdit
        setContents(autocompleteTextEdit)
    }

    override fun onClearClicked() {
        super.onClearClicked()
        // After the inherited clear handling, focus leaves the field.
        clearFocus()
    }
}

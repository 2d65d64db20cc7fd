/*
 * Chooser input whose own view only shows text: picking a value is left to clickListener, reached
 * by a tap on the button or by performClick. setParameterField shows the field's display value
 * through setStateBaseOnField, which subclasses may override. An empty text shows a grey prompt
 * and hides the clear button. A non-empty text shows in charcoal and clears any error. The clear
 * button empties both the field's value and its display value.
 */
package pl.velvolin.widgets.inputs.api

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.fields.openapi.ApiParameterField

/**
 * Field that opens a chooser on click. The button shows the chosen display value, or the label
 * (or a "choose" prompt) while empty; the clear button drops the value.
 */
open class InputChooser @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InputBase(context, attrs, defStyle) {

    var clickListener: View.OnClickListener? = null

    protected val chooserButton: TextView

    init {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.widget_input_chooser, getContentsContainer(), false)
        setContents(contentView)
        chooserButton = contentView.findViewById(R.id.chooserBtn)
        // With no listener set, a tap does nothing.
        chooserButton.setOnClickListener { clickListener?.onClick(it) }
        hideClearButton()
        showText("")
    }

    fun setClickListener(listener: (View) -> Unit) {
        clickListener = View.OnClickListener { listener(it) }
    }

    /**
     * The button's click runs only when the view's own performClick calls no listener.
     */
    override fun performClick(): Boolean = super.performClick() || chooserButton.performClick()

    /** The shown text; the field's own value is read from the bound field. */
    override var value: String?
        get() = paramField?.value ?: ""
        set(value) = showText(value)

    private fun showText(text: String?) {
        if (text.isNullOrEmpty()) {
            // A bound field with a non-null label shows getLabel(); without a field or a label,
            // the choose prompt is shown, in grey.
            chooserButton.text = paramField?.label?.let { getLabel() } ?: context.getString(R.string.choose)
            chooserButton.setTextColor(ContextCompat.getColor(context, R.color.olx_grey5_opaque))
            hideClearButton()
        } else {
            chooserButton.text = text
            chooserButton.setTextColor(ContextCompat.getColor(context, R.color.olx_charcoal))
            updateClearVisibility()
            clearError()
        }
    }

    override fun setParameterField(field: ApiParameterField) {
        super.setParameterField(field)
        setStateBaseOnField(field)
    }

    open fun setStateBaseOnField(field: ApiParameterField) {
        setValue(field.displayValue)
        // The clear button appears only for a clearable, editable field that has a display value.
        if (isClearable && !isReadOnly && !field.displayValue.isNullOrEmpty()) {
            showClearButton()
        }
    }

    override fun onClearClicked() {
        paramField?.let {
            // Value and display value are both emptied before the prompt is shown, so the field
            // and the button agree.
            it.value = ""
            it.displayValue = ""
        }
        setValue("")
        hideClearButton()
        super.onClearClicked()
    }

    override var isReadOnly: Boolean
        get() = super.isReadOnly
        set(value) {
            super.isReadOnly = value
            chooserButton.isEnabled = !value
        }
}

/*
 * Fills a spinner with the allowed values of a ValueApiParameterField, showing their labels
 * through a hint adapter and selecting the field's current code. A selection writes to the field
 * only after a touch release has set userSelecting. Selections that come from binding,
 * setSelection or rebuilding the adapter therefore never change the field. An accepted change
 * clears the error, updates the clear button, notifies change listeners and then the
 * ParameterChangedListener.
 */
package pl.velvolin.widgets.inputs.api

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import builder.StringCompositeValidator
import com.sirmamobile.prodavalnik.R
import pl.velvolin.adapters.hint.HintArrayAdapter
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.fields.openapi.ValueApiParameterField
import pl.velvolin.data.openapi.parameters.ValueModel
import pl.velvolin.widgets.SpinnerWithHint
import pl.velvolin.widgets.inputs.validation.validateApiView

/**
 * Single choice from the allowed values of a [ValueApiParameterField]. The value is the chosen
 * option's code; a user's choice is written to the field and change listeners are told.
 */
class InputSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InputBase(context, attrs, defStyle) {

    /**
     * Called on each touch release of the spinner, before the spinner handles the touch itself.
     */
    var clickListener: View.OnClickListener? = null

    private val spinner: SpinnerWithHint
    /**
     * Looked up by spinner position to turn a selection into its code.
     */
    private var options: List<ValueModel> = emptyList()
    private var parameterChangedListener: ParameterChangedListener? = null

    /** Only selections the user makes are written to the field (an adapter change selects too). */
    private var userSelecting = false

    fun interface ParameterChangedListener {
        fun onParameterChanged(field: ApiParameterField)
    }

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.widget_input_spinner, getContentsContainer(), false)
        setContents(contentView)
        spinner = contentView.findViewById(R.id.spinner)
        spinner.setOnTouchListener { v, event ->
            if (event.action == android.view.MotionEvent.ACTION_UP) {
                userSelecting = true
                clickListener?.onClick(v)
            }
            // Not consuming the touch leaves the spinner to open its drop-down as usual.
            false
        }
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A position with no matching option gives null, which onSelected ignores.
                onSelected(options.getOrNull(position)?.getValue())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        hideClearButton()
    }

    private fun onSelected(code: String?) {
        if (!userSelecting) return
        val field = paramField ?: return
        // Choosing the code the field already holds does nothing, so no change is reported.
        if (code != null && code != field.value) {
            field.value = code
            clearError()
            updateClearVisibility()
            notifyOnChange()
            parameterChangedListener?.onParameterChanged(field)
        }
    }

    private fun bindOptions() {
        // An empty label falls back to the generic "choose" text as the hint.
        spinner.setHint(getLabel().ifEmpty { context.getString(R.string.choose) })
        spinner.adapter = HintArrayAdapter(context, options.map { it.label ?: "" },
            android.R.layout.simple_spinner_item, spinner).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
    }

    override var value: String?
        get() = paramField?.value ?: options.getOrNull(spinner.selectedItemPosition)?.getValue() ?: ""
        set(value) {
            val index = options.indexOfFirst { it.getValue() == value }
            // A null or unknown code leaves the current selection as it is.
            if (index >= 0) spinner.setSelection(index)
        }

    override fun setParameterField(field: ApiParameterField) {
        // A field without allowed values gets an empty list.
        options = (field as? ValueApiParameterField)?.allowedValues ?: emptyList()
        // Reset first, so the selection made while binding is not taken as the user's.
        userSelecting = false
        super.setParameterField(field)
        bindOptions()
        // The setSelection this causes fires onItemSelected, but userSelecting is false, so
        // nothing is written back.
        value = field.value
    }

    fun setOnParameterChangedListener(listener: ParameterChangedListener?) {
        parameterChangedListener = listener
    }

    /** Shows the "required" message when nothing is chosen. */
    fun setRequiredErrorIfEmpty() {
        if (value.isNullOrEmpty()) {
            setError(context.getString(R.string.validation_field_required))
        }
    }

    /**
     * Always shows the error when the check fails.
     */
    fun validateWith(validator: StringCompositeValidator): Boolean = validateApiView(this, validator, true)

    override fun onClearClicked() {
        paramField?.clearValue()
        // Reset before rebuilding the adapter, so the selection the rebuild makes is ignored and
        // the spinner falls back to its hint.
        userSelecting = false
        bindOptions()
        hideClearButton()
        super.onClearClicked()
    }

    override var isReadOnly: Boolean
        get() = super.isReadOnly
        set(value) {
            super.isReadOnly = value
            spinner.isEnabled = !value
        }
}

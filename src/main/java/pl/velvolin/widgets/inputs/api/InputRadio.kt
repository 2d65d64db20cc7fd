/*
 * Single-choice input built on a RadioGroup whose buttons carry their codes as tags.
 * setParameterField rebuilds the group from the field's allowed values, then re-adds the options
 * given to configure, so those survive a rebind. A user check runs the group's listener. That
 * listener writes the checked code to the field, clears the error and notifies both the base
 * listeners and onValueChanged. binding suppresses this while buttons are rebuilt or set in code.
 */
package pl.velvolin.widgets.inputs.api

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.fields.openapi.ValueApiParameterField

/**
 * Single choice shown as radio buttons, one per allowed value, plus any option added with
 * [configure]. Each choice writes the code to the field and calls [onValueChanged].
 */
class InputRadio @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InputBase(context, attrs, defStyle) {

    private val radioGroup = RadioGroup(context)
    /**
     * Options from configure as code, label and position, replayed on every setParameterField.
     */
    private val extraOptions = mutableListOf<Triple<String, String, Int>>()
    private var binding = false

    var onValueChanged: ((String?) -> Unit)? = null

    init {
        radioGroup.orientation = RadioGroup.VERTICAL
        setContents(radioGroup)
        radioGroup.setOnCheckedChangeListener { _, _ ->
            if (!binding) {
                val current = value
                paramField?.value = current
                clearError()
                notifyOnChange()
                onValueChanged?.invoke(current)
            }
        }
        hideClearButton()
    }

    /** Adds an option with the code [value] and the text [label] at [position] among the buttons. */
    fun configure(value: String, label: String, position: Int) {
        // A repeated code replaces its earlier entry.
        extraOptions.removeAll { it.first == value }
        extraOptions.add(Triple(value, label, position))
        addButton(value, label, position)
    }

    /**
     * Any button already tagged with the code is removed first, so a code added twice keeps a
     * single button.
     */
    private fun addButton(code: String, label: String?, position: Int = -1) {
        (0 until radioGroup.childCount).map { radioGroup.getChildAt(it) }
            .firstOrNull { it.tag == code }?.let { radioGroup.removeView(it) }
        val button = RadioButton(context)
        button.id = generateViewId()
        button.text = label
        button.tag = code
        button.isEnabled = !isReadOnly
        // Positions outside 0..childCount append: with three buttons, 5 or the default -1 both
        // give index 3.
        val index = if (position in 0..radioGroup.childCount) position else radioGroup.childCount
        radioGroup.addView(button, index)
    }

    /**
     * With nothing checked the id is View.NO_ID, findViewById returns null and the value is null.
     */
    override var value: String?
        get() = radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)?.tag as String?
        set(value) {
            binding = true
            val button = (0 until radioGroup.childCount).map { radioGroup.getChildAt(it) }
                .firstOrNull { it.tag == (value ?: "") }
            // A code matching no button clears the check.
            if (button != null) radioGroup.check(button.id) else radioGroup.clearCheck()
            binding = false
        }

    override fun setParameterField(field: ApiParameterField) {
        binding = true
        radioGroup.removeAllViews()
        (field as? ValueApiParameterField)?.allowedValues?.forEach { addButton(it.getValue(), it.label) }
        extraOptions.forEach { addButton(it.first, it.second, it.third) }
        binding = false
        super.setParameterField(field)
        setTitleText(fieldTitle)
        // An empty field value leaves nothing checked, unless some option's code is itself empty.
        if (field.value.isNullOrEmpty()) value = ""
    }

    override var isReadOnly: Boolean
        get() = super.isReadOnly
        set(value) {
            super.isReadOnly = value
            for (i in 0 until radioGroup.childCount) {
                radioGroup.getChildAt(i).isEnabled = !value
            }
        }
}

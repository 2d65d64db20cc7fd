/*
 * Uses a SwitchCompat as the whole content, with the switch text standing in for the title.
 * fieldTitle is kept in step with that text so refreshField can put it back. Each toggle clears
 * the error and notifies change listeners.
 */
package pl.velvolin.widgets.inputs.api

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * On/off input: the switch carries the title; its value is "1" when on and "" when off.
 */
class InputSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InputBase(context, attrs, defStyle) {

    val switchView = SwitchCompat(context)

    init {
        setContents(switchView)
        switchView.setOnCheckedChangeListener { _, _ ->
            clearError()
            notifyOnChange()
        }
    }

    var booleanValue: Boolean
        get() = switchView.isChecked
        set(value) {
            switchView.isChecked = value
        }

    override var value: String?
        get() = if (switchView.isChecked) "1" else ""
        set(value) {
            // Null, "" and "0" turn it off; any other text, such as "1" or "true", turns it on.
            switchView.isChecked = !value.isNullOrEmpty() && value != "0"
        }

    var title: CharSequence?
        get() = switchView.text
        set(value) {
            // Stored in fieldTitle as well, so refreshField can restore it.
            fieldTitle = value?.toString()
            switchView.text = value
        }

    override fun refreshField() {
        switchView.text = fieldTitle
    }

    override var isReadOnly: Boolean
        get() = super.isReadOnly
        set(value) {
            super.isReadOnly = value
            switchView.isEnabled = !value
        }
}

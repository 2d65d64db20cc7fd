/*
 * Per-chip listener that keeps the owning InputChip's set of selected keys in step with one chip's
 * checked state.
 */
package pl.velvolin.widgets.inputs

import android.widget.CompoundButton
import pl.velvolin.data.fields.ValueParameterField

internal class ChipCheckedListener(
        private val key: String,
        private val chip: InputChip,
        valueParamField: ValueParameterField
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // On check, notifyInvalid runs before the key is added and the error is cleared
        // afterwards; unchecking only removes the key.
        if (isChecked) {
            chip.notifyInvalid()
            chip.selectedValues.add(key)
            chip.clearError()
        } else {
            chip.selectedValues.remove(key)
        }
    }
}

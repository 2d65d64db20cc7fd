/*
 * Holds one ValidatedInput for subclasses, reached through getField, and implements both
 * InputTextEdit.ValidationListener interfaces so that either input type can use the same listener.
 */
package pl.velvolin.logic.validation

import pl.velvolin.widgets.inputs.api.InputTextEdit
import pl.velvolin.widgets.inputs.validation.ValidatedInput

abstract class BaseFieldListener(private val field: ValidatedInput) : InputTextEdit.ValidationListener, pl.velvolin.widgets.inputs.InputTextEdit.ValidationListener {

    protected fun getField(): ValidatedInput {
        return field
    }
}

package pl.velvolin.delivery.fragment.fieldhelper

import pl.velvolin.delivery.fragment.fieldhelper.autocomplete.AutoCompleteBinder
import pl.velvolin.widgets.inputs.api.AutocompleteInputTextEdit

/**
 * An autocomplete field that starts out showing a value picked before.
 */
internal abstract class AutocompleteWithDataFieldHelper<T>(
        field: AutocompleteInputTextEdit,
        private val initial: T?,
        binder: AutoCompleteBinder<T>
) : AutocompleteFieldHelper<T>(field, binder) {

    init {
        field.value = toDisplayText(initial)
    }
}

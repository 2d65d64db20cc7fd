package pl.velvolin.delivery.fragment.fieldhelper

import android.widget.AutoCompleteTextView
import pl.velvolin.delivery.fragment.fieldhelper.autocomplete.AutoCompleteBinder
import pl.velvolin.widgets.inputs.api.AutocompleteInputTextEdit

/**
 * Joins an autocomplete input to its binder: a picked suggestion is written into the field as
 * display text and then handed to the listener.
 */
internal abstract class AutocompleteFieldHelper<T>(
        protected val field: AutocompleteInputTextEdit,
        private val binder: AutoCompleteBinder<T>
) {

    abstract fun toDisplayText(item: T?): String?

    fun setListener(listener: UniversalListener<T>) {
        binder.bind(field.editText as AutoCompleteTextView, object : UniversalListener<T> {
            override fun onItemSelected(item: T?) {
                field.value = toDisplayText(item)
                listener.onItemSelected(item)
            }
        })
    }
}

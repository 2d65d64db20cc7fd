/*
 * Contract for wiring an AutoCompleteTextView so that chosen items of type T reach the given
 * UniversalListener; AddressAutoCompleteBinder implements it for addresses.
 */
package pl.velvolin.delivery.fragment.fieldhelper.autocomplete

import android.widget.AutoCompleteTextView

import pl.velvolin.delivery.fragment.fieldhelper.UniversalListener

interface AutoCompleteBinder<T> {

    fun bind(
        autocomplete: AutoCompleteTextView,
        universalListener: UniversalListener<T>
    )
}

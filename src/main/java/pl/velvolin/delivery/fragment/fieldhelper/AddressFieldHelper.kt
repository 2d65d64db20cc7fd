/*
 * Shared base for the street and quarter helpers: passes field, initial address and binder up to
 * AutocompleteWithDataFieldHelper and shows addresses by label.
 */
package pl.velvolin.delivery.fragment.fieldhelper

import pl.velvolin.data.delivery.adding.DeliveryAddress
import pl.velvolin.delivery.fragment.fieldhelper.autocomplete.AddressAutoCompleteBinder
import pl.velvolin.widgets.inputs.api.AutocompleteInputTextEdit

internal abstract class AddressFieldHelper(
        field: AutocompleteInputTextEdit,
        address: DeliveryAddress?,
        factory: AddressAutoCompleteBinder
) : AutocompleteWithDataFieldHelper<DeliveryAddress>(field, address, factory) {

    /**
     * A null address gives null display text.
     */
    override fun toDisplayText(address: DeliveryAddress?): String? {
        return address?.label
    }
}

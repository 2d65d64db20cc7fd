/*
 * Autocomplete helper for picking a saved user address. It extends AutocompleteFieldHelper and so
 * takes no initial value, unlike the city and address helpers. Its binder attaches a
 * DeliveryUserAddressSuggester driven by UserAddressTaskFactory and UserAddressAdapterFactory.
 * Selections are routed through UserAddressListenerAdapter.
 */
package pl.velvolin.delivery.fragment.fieldhelper

import android.widget.AutoCompleteTextView
import pl.velvolin.data.delivery.adding.DeliveryUserAddress
import pl.velvolin.delivery.fragment.fieldhelper.autocomplete.AutoCompleteBinder
import pl.velvolin.helpers.suggestions.delivery.DeliveryUserAddressSuggester
import pl.velvolin.helpers.suggestions.delivery.tasks.factory.UserAddressTaskFactory
import pl.velvolin.widgets.inputs.api.AutocompleteInputTextEdit

internal class UserAddressFieldHelper(
        field: AutocompleteInputTextEdit,
        side: String
) : AutocompleteFieldHelper<DeliveryUserAddress>(field, object : AutoCompleteBinder<DeliveryUserAddress> {
    override fun bind(autocomplete: AutoCompleteTextView, universalListener: UniversalListener<DeliveryUserAddress>) {
        val taskFactory = UserAddressTaskFactory(side)
        DeliveryUserAddressSuggester(autocomplete, taskFactory, UserAddressAdapterFactory())
                .setListener(UserAddressListenerAdapter(universalListener))
    }
}) {

    // Shows the address by its value field rather than a label; null gives null.
    override fun toDisplayText(address: DeliveryUserAddress?): String? {
        return address?.value
    }
}

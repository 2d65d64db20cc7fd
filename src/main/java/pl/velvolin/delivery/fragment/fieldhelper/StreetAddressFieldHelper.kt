/*
 * Address helper for streets: it works like the quarter helper, but its suggestions come from a
 * StreetTaskFactory.
 */
package pl.velvolin.delivery.fragment.fieldhelper

import pl.velvolin.data.delivery.adding.DeliveryAddress
import pl.velvolin.delivery.fragment.fieldhelper.autocomplete.AddressAutoCompleteBinder
import pl.velvolin.helpers.suggestions.delivery.tasks.factory.AddressTaskFactory
import pl.velvolin.helpers.suggestions.delivery.tasks.factory.StreetTaskFactory
import pl.velvolin.widgets.inputs.api.AutocompleteInputTextEdit

internal class StreetAddressFieldHelper(
        field: AutocompleteInputTextEdit,
        address: DeliveryAddress?,
        cityId: String
) : AddressFieldHelper(field, address, object : AddressAutoCompleteBinder(cityId) {
    /**
     * Builds the suggestion source for the city id it receives, so suggestions follow that city;
     * label display comes from AddressFieldHelper.
     */
    override fun createSuggestionSource(cityId: String): AddressTaskFactory {
        return StreetTaskFactory(cityId)
    }
})

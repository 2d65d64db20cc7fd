/*
 * Autocomplete helper for choosing a city. Its anonymous binder attaches a DeliveryCitySuggester
 * to the text view, using a CityTaskFactory built from side and a CityAdapterFactory. It routes
 * the suggester's selections through CityListenerAdapter to the universal listener. A chosen city
 * is shown by its label.
 */
package pl.velvolin.delivery.fragment.fieldhelper

import android.widget.AutoCompleteTextView
import pl.velvolin.data.delivery.adding.DeliveryCity
import pl.velvolin.delivery.fragment.fieldhelper.autocomplete.AutoCompleteBinder
import pl.velvolin.helpers.suggestions.delivery.DeliveryCitySuggester
import pl.velvolin.helpers.suggestions.adapters.factory.CityAdapterFactory
import pl.velvolin.helpers.suggestions.delivery.tasks.factory.CityTaskFactory
import pl.velvolin.widgets.inputs.api.AutocompleteInputTextEdit

internal class CityFieldHelper(
        field: AutocompleteInputTextEdit,
        city: DeliveryCity?,
        side: String
) : AutocompleteWithDataFieldHelper<DeliveryCity>(field, city, object : AutoCompleteBinder<DeliveryCity> {
    /**
     * Each bind call creates a new suggester; side is captured from the constructor argument.
     */
    override fun bind(autocomplete: AutoCompleteTextView, universalListener: UniversalListener<DeliveryCity>) {
        val taskFactory = CityTaskFactory(side)
        DeliveryCitySuggester(autocomplete, taskFactory, CityAdapterFactory())
                .setListener(CityListenerAdapter(universalListener))
    }
}) {

    override fun toDisplayText(city: DeliveryCity?): String? {
        return city?.label
    }
}

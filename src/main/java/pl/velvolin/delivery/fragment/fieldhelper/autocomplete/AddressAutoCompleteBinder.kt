/*
 * Connects an AutoCompleteTextView to address suggestions for one city. bind asks the subclass for
 * a task factory keyed by the stored city id and builds a DeliveryAddressSuggester from it and an
 * AddressAdapterFactory. Each selected address, possibly null, is forwarded to the
 * UniversalListener.
 */
package pl.velvolin.delivery.fragment.fieldhelper.autocomplete

import android.widget.AutoCompleteTextView

import pl.velvolin.data.delivery.adding.DeliveryAddress
import pl.velvolin.delivery.fragment.fieldhelper.UniversalListener
import pl.velvolin.helpers.suggestions.delivery.DeliveryAddressSuggester
import pl.velvolin.helpers.suggestions.adapters.factory.AddressAdapterFactory
import pl.velvolin.helpers.suggestions.delivery.tasks.factory.AddressTaskFactory

abstract class AddressAutoCompleteBinder protected constructor(
    private val mCityId: String
) :
    AutoCompleteBinder<DeliveryAddress> {

    /**
     * Subclasses decide where suggestions come from; this is called once for each bind, with the
     * city id given to the constructor.
     */
    abstract fun createSuggestionSource(cityId: String): AddressTaskFactory

    override fun bind(
        autocomplete: AutoCompleteTextView,
        universalListener: UniversalListener<DeliveryAddress>
    ) {
        val taskFactory = createSuggestionSource(mCityId)
        val adapterFactory = AddressAdapterFactory()

        // No reference to the suggester is stored here; only its selection listener is set.
        DeliveryAddressSuggester(autocomplete, taskFactory, adapterFactory)
            .setListener(object : DeliveryAddressSuggester.OnAddressSelectedListener {
                override fun onAddressSelected(address: DeliveryAddress?) {
                    universalListener.onItemSelected(address)
                }
            })
    }
}

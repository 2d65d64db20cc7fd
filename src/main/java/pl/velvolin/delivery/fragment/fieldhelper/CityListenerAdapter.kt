/*
 * Forwards each city selection from DeliveryCitySuggester to a UniversalListener unchanged, null
 * included.
 */
package pl.velvolin.delivery.fragment.fieldhelper

import pl.velvolin.data.delivery.adding.DeliveryCity
import pl.velvolin.helpers.suggestions.delivery.DeliveryCitySuggester

internal class CityListenerAdapter(private val universalListener: UniversalListener<DeliveryCity>) : DeliveryCitySuggester.OnCitySelectedListener {

    override fun onCitySelected(city: DeliveryCity?) {
        universalListener.onItemSelected(city)
    }
}

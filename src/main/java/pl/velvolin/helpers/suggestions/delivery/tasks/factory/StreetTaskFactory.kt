/*
 * Makes StreetSuggestionTask instances for the city id held by AddressTaskFactory, which already
 * supplies the application context.
 */
package pl.velvolin.helpers.suggestions.delivery.tasks.factory

import android.content.Context
import pl.velvolin.data.delivery.adding.DeliveryAddress
import pl.velvolin.helpers.suggestions.delivery.tasks.StreetSuggestionTask
import ui.search.suggestions.SearchTask

class StreetTaskFactory(cityId: String) : AddressTaskFactory(cityId) {

    override fun createAddressTask(context: Context, cityId: String): SearchTask<DeliveryAddress> = StreetSuggestionTask(context, cityId)

}

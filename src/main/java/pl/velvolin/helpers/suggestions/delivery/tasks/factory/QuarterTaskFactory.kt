/*
 * Makes QuarterSuggestionTask instances for the city id held by AddressTaskFactory, which already
 * supplies the application context.
 */
package pl.velvolin.helpers.suggestions.delivery.tasks.factory

import android.content.Context
import pl.velvolin.data.delivery.adding.DeliveryAddress
import pl.velvolin.helpers.suggestions.delivery.tasks.QuarterSuggestionTask
import ui.search.suggestions.SearchTask

class QuarterTaskFactory(cityId: String) : AddressTaskFactory(cityId) {

    override fun createAddressTask(context: Context, cityId: String): SearchTask<DeliveryAddress> = QuarterSuggestionTask(context, cityId)

}

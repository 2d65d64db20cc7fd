/*
 * Address task that fetches quarter suggestions for a city from the API service. Error handling
 * and list copying come from AddressSuggestionTask.
 */
package pl.velvolin.helpers.suggestions.delivery.tasks

import android.content.Context
import pl.velvolin.data.delivery.adding.DeliveryAddress
import pl.velvolin.logic.auth.ServiceLocator

class QuarterSuggestionTask(context: Context, cityId: String) : AddressSuggestionTask(context, cityId) {

    override fun loadSuggestions(query: String, cityId: String): List<DeliveryAddress> = ServiceLocator.getI2ApiService().getNewDeliveryQuarterSuggestions(query, cityId)

}

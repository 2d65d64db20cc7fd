/*
 * Search task that asks the API service for delivery user address suggestions matching the query
 * and the stored side value. It returns an empty ArrayList when the request throws.
 */
package pl.velvolin.helpers.suggestions.delivery.tasks

import android.content.Context
import pl.velvolin.data.delivery.adding.DeliveryUserAddress
import pl.velvolin.logic.auth.ServiceLocator
import ui.search.suggestions.SearchTask

class UserAddressSuggestionTask(context: Context, private val mSide: String) : SearchTask<DeliveryUserAddress>(context) {

    override fun load(context: Context, vararg strings: String): ArrayList<DeliveryUserAddress> {
        // At least one argument is required. Unlike CitySuggestionTask, there is no empty-query
        // fallback, so an empty call throws.
        val query = strings[0]
        var suggestions: List<DeliveryUserAddress> = ArrayList()
        try {
            suggestions = ServiceLocator.getI2ApiService().getDeliveryUserAddressSuggestions(query, mSide)
        } catch (e: Exception) {
            //ignore
        }

        val items = ArrayList<DeliveryUserAddress>()
        items.addAll(suggestions)
        return items
    }
}

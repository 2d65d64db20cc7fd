/*
 * Search task that fetches delivery city suggestions from the API service for the query and the
 * stored side value. It returns an empty list whenever the call throws.
 */
package pl.velvolin.helpers.suggestions.delivery.tasks

import android.content.Context
import pl.velvolin.data.delivery.adding.DeliveryCity
import pl.velvolin.logic.auth.ServiceLocator
import ui.search.suggestions.SearchTask

class CitySuggestionTask(context: Context, private val mSide: String) : SearchTask<DeliveryCity>(context) {

    override fun load(context: Context, vararg strings: String): List<DeliveryCity> {
        // With no arguments, the query falls back to an empty string instead of failing on the
        // index.
        val query = if (strings.isNotEmpty()) strings[0] else ""
        var suggestions: List<DeliveryCity> = ArrayList()
        try {
            suggestions = ServiceLocator.getI2ApiService().getNewDeliveryCitySuggestions(query, mSide)
        } catch (e: Exception) {
            //ignore
        }

        val items = ArrayList<DeliveryCity>()
        items.addAll(suggestions)
        return items
    }

}

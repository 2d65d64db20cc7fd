/*
 * Base search task for address suggestions within one city. load takes the first query string,
 * hands it with the stored city id to loadSuggestions, and copies the result into a new mutable
 * list.
 */
package pl.velvolin.helpers.suggestions.delivery.tasks

import android.content.Context
import pl.velvolin.data.delivery.adding.DeliveryAddress
import ui.search.suggestions.SearchTask

abstract class AddressSuggestionTask(context: Context,
                                     private val mCityId: String) : SearchTask<DeliveryAddress>(context) {

    /**
     * Subclasses perform the actual lookup here. Any exception they throw is swallowed by load,
     * which then returns an empty list.
     */
    abstract fun loadSuggestions(query: String, cityId: String): List<DeliveryAddress>

    override fun load(context: Context, vararg strings: String): MutableList<DeliveryAddress> {
        // At least one string must be passed. With none, this index throws before the try block is
        // reached.
        val query = strings[0]
        var suggestions: List<DeliveryAddress> = ArrayList()

        try {
            suggestions = loadSuggestions(query, mCityId)
        } catch (exception: Exception) {
            // ignore
        }

        val items = ArrayList<DeliveryAddress>()
        items.addAll(suggestions)
        return items
    }
}

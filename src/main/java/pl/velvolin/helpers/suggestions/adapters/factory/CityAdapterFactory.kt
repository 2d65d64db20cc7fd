/*
 * Builds the DeliveryCity suggestion adapter that a search controller uses to show the items a
 * task returned.
 */
package pl.velvolin.helpers.suggestions.adapters.factory

import android.content.Context
import pl.velvolin.data.delivery.adding.DeliveryCity
import pl.velvolin.helpers.suggestions.delivery.adapters.DeliveryCityAdapter
import search.suggestions.adapter.SuggestionsAdapter
import search.suggestions.controller.AdapterFactory

class CityAdapterFactory : AdapterFactory<DeliveryCity> {

    /**
     * The items are copied into a new ArrayList before the adapter receives them, so the adapter
     * does not share the caller's list.
     */
    override fun createAdapter(context: Context, itemList: List<DeliveryCity>): SuggestionsAdapter<DeliveryCity> =
            DeliveryCityAdapter(context, ArrayList(itemList))
}

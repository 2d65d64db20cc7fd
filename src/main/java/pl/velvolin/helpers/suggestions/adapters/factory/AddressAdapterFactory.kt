/*
 * Builds the DeliveryAddress suggestion adapter that a search controller uses to show the items a
 * task returned.
 */
package pl.velvolin.helpers.suggestions.adapters.factory

import android.content.Context
import pl.velvolin.data.delivery.adding.DeliveryAddress
import pl.velvolin.helpers.suggestions.delivery.adapters.DeliveryAddressAdapter
import search.suggestions.adapter.SuggestionsAdapter
import search.suggestions.controller.AdapterFactory

class AddressAdapterFactory : AdapterFactory<DeliveryAddress> {

    /**
     * The items are copied into a new ArrayList before the adapter receives them, so the adapter
     * does not share the caller's list.
     */
    override fun createAdapter(context: Context, itemList: List<DeliveryAddress>): SuggestionsAdapter<DeliveryAddress> =
            DeliveryAddressAdapter(context, ArrayList(itemList))
}

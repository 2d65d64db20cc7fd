/*
 * Supplies suggestion adapters for saved user addresses: each createAdapter call builds a new
 * DeliveryUserAddressAdapter over the given context and list.
 */
package pl.velvolin.delivery.fragment.fieldhelper

import android.content.Context
import pl.velvolin.data.delivery.adding.DeliveryUserAddress
import pl.velvolin.helpers.suggestions.delivery.adapters.DeliveryUserAddressAdapter
import search.suggestions.adapter.SuggestionsAdapter
import search.suggestions.controller.AdapterFactory

internal class UserAddressAdapterFactory : AdapterFactory<DeliveryUserAddress> {

    override fun createAdapter(context: Context, latestParams: List<DeliveryUserAddress>): SuggestionsAdapter<DeliveryUserAddress> {
        return DeliveryUserAddressAdapter(context, latestParams)
    }
}

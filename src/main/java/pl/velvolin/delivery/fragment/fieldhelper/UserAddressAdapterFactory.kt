package pl.velvolin.delivery.fragment.fieldhelper

import android.content.Context
import pl.velvolin.helpers.suggestions.delivery.adapters.DeliveryUserAddressAdapter
import search.suggestions.adapter.SuggestionsAdapter
import search.suggestions.controller.AdapterFactory

/**
 * Makes the user address suggester render its item list with DeliveryUserAddressAdapter.
 */
internal class UserAddressAdapterFactory : AdapterFactory {

    override fun createAdapter(context: Context, itemList: List<*>): SuggestionsAdapter<*> {
        return DeliveryUserAddressAdapter(context, itemList)
    }
}

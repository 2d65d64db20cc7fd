/*
 * Forwards each user address selection from DeliveryUserAddressSuggester to a UniversalListener
 * unchanged, null included.
 */
package pl.velvolin.delivery.fragment.fieldhelper

import pl.velvolin.data.delivery.adding.DeliveryUserAddress
import pl.velvolin.helpers.suggestions.delivery.DeliveryUserAddressSuggester

internal class UserAddressListenerAdapter(private val universalListener: UniversalListener<DeliveryUserAddress>) : DeliveryUserAddressSuggester.OnUserAddressSelectedListener {

    override fun onUserAddressSelected(userAddress: DeliveryUserAddress?) {
        universalListener.onItemSelected(userAddress)
    }
}

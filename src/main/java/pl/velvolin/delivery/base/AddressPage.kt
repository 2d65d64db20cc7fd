/*
 * Wizard page that shows a DeliveryAddressFragment for one side of the shipment, passing its key
 * and addressSide; the page is always required.
 */
package pl.velvolin.delivery.base

import com.tech.freak.wizardpager.model.ModelCallbacks
import pl.velvolin.delivery.fragment.address2.DeliveryAddressFragment

class AddressPage constructor(
    callbacks: ModelCallbacks?,
    key: String?,
    private val addressSide: String
) :
    DeliveryPage(callbacks, key) {
    override fun createFragment(): DeliveryAddressFragment? {
        return DeliveryAddressFragment.newInstance(key, addressSide)
    }

    override fun isRequired(): Boolean {
        return true
    }
}

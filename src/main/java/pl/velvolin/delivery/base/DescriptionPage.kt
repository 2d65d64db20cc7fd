/*
 * Page that builds the shipping details fragment from the inherited delivery definition, the page
 * key and an optional description.
 */
package pl.velvolin.delivery.base

import androidx.fragment.app.Fragment
import com.tech.freak.wizardpager.model.ModelCallbacks
import pl.velvolin.delivery.fragment.address2.DeliveryShippingDetailsFragment

class DescriptionPage constructor(
    callbacks: ModelCallbacks?,
    key: String?
) :
    DeliveryPage(callbacks, key) {
    private var description: String? = null
    override fun createFragment(): Fragment {
        return DeliveryShippingDetailsFragment.newInstance(deliveryDefinition, key, description)
    }

    /**
     * The value is read only in createFragment, so it affects fragments created after this call.
     */
    fun setDescription(description: String?) {
        this.description = description
    }

}

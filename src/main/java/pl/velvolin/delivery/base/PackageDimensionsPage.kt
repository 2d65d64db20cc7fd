/*
 * Page that builds a DeliveryPaymentsFragment from its key and the definition's available package
 * dimensions; a null definition or list gives an empty list.
 */
package pl.velvolin.delivery.base

import androidx.fragment.app.Fragment
import com.tech.freak.wizardpager.model.ModelCallbacks
import pl.velvolin.delivery.fragment.address2.DeliveryPaymentsFragment

class PackageDimensionsPage constructor(callbacks: ModelCallbacks?, key: String?) :
    DeliveryPage(callbacks, key) {
    override fun createFragment(): Fragment? {
        return DeliveryPaymentsFragment.newInstance(key, deliveryDefinition?.availablePackageDimensions.orEmpty())
    }

    /** The price must be calculated before the summary. */
    override fun isRequired(): Boolean = true
}

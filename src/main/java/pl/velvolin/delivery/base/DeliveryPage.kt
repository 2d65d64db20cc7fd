/*
 * Base for delivery wizard pages that carry a NewDeliveryDefinition; assigning one stores it and
 * then calls notifyDataChanged(true).
 */
package pl.velvolin.delivery.base

import com.tech.freak.wizardpager.model.ModelCallbacks
import com.tech.freak.wizardpager.model.Page
import pl.velvolin.data.delivery.adding.NewDeliveryDefinition

abstract class DeliveryPage protected constructor(callbacks: ModelCallbacks?, key: String?) :
    Page(callbacks, key) {

    var deliveryDefinition: NewDeliveryDefinition? = null
        set(newDelivery) {
            field = newDelivery
            notifyDataChanged(true)
        }
}

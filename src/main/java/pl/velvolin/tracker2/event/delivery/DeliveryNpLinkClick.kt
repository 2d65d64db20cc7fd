/*
 * Action event with a fixed name that passes the nullable transaction to withTransaction when it
 * is constructed.
 */
package pl.velvolin.tracker2.event.delivery

import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.tracker2.action.ActionTracker

class DeliveryNpLinkClick(transaction: Transaction?) : ActionTracker("delivery_np_link_click") {
    init {
        withTransaction(transaction)
    }
}

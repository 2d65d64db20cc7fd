/*
 * Builds the "delivery_form" action event and attaches the given transaction in progress to it as
 * soon as it is constructed.
 */
package pl.velvolin.features.safedeal.analytics

import pl.velvolin.features.safedeal.data.TransactionInProgress
import pl.velvolin.tracker2.action.ActionTracker
import pl.velvolin.tracker2.withSafedealTransaction

class DeliveryFormEvent(transactionInProgress: TransactionInProgress) :
    ActionTracker("delivery_form") {
    init {
        withSafedealTransaction(transactionInProgress)
    }
}

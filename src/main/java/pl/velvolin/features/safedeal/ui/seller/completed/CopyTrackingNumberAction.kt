/*
 * Adapts the activity's copyTrackingNumber into a one-argument callback that the binding layout
 * can store and call.
 */
package pl.velvolin.features.safedeal.ui.seller.completed

import pl.velvolin.features.safedeal.domain.model.Transaction

internal class CopyTrackingNumberAction(private val activity: TransactionCompletedActivity) : Function1<Transaction.ShippingMethod, Unit> {
    override fun invoke(p1: Transaction.ShippingMethod) = activity.copyTrackingNumber(p1)
}

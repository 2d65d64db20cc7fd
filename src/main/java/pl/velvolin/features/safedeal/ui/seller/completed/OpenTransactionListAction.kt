/*
 * Wraps openTransactionList as a no-argument callback the binding uses for closing.
 */
package pl.velvolin.features.safedeal.ui.seller.completed

internal class OpenTransactionListAction(private val activity: TransactionCompletedActivity) : Function0<Unit> {
    override fun invoke() = activity.openTransactionList()
}

/*
 * Wraps the fragment's launchDeliveryInfo as a no-argument function so it can serve as the
 * empty-state callback.
 */
package pl.velvolin.features.safedeal.ui.transaction.list

internal class LaunchDeliveryInfoReference(private val fragment: TransactionListFragment) : Function0<Unit> {
    override fun invoke() = fragment.launchDeliveryInfo()
}

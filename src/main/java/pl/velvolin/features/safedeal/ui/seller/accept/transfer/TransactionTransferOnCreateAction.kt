/*
 * Calls the fragment's updateAddCardButtonVisibility each time it is invoked, so it can serve as a
 * plain () -> Unit callback.
 */
package pl.velvolin.features.safedeal.ui.seller.accept.transfer

internal class TransactionTransferOnCreateAction(
    private val fragment: TransactionTransferDetailsFragment
) : () -> Unit {

    fun invokeUpdateAddCardButtonVisibility() =
            fragment.updateAddCardButtonVisibility()

    override fun invoke() =
            invokeUpdateAddCardButtonVisibility()
}

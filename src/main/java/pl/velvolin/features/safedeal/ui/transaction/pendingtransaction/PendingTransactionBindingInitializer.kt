/*
 * Fills a pending transaction binding from its activity by setting the transaction and wiring
 * accept, cancel and reject to action objects.
 */
package pl.velvolin.features.safedeal.ui.transaction.pendingtransaction

import pl.norravia.cee.databinding.PendingTransactionBinding

internal class PendingTransactionBindingInitializer(private val activity: PendingTransactionActivity) :
    (PendingTransactionBinding) -> Unit {
    override fun invoke(binding: PendingTransactionBinding) {
        binding.setTransaction(activity.transaction)
        // Accept closes and finishes, cancel only opens details, and reject opens details and
        // finishes.
        binding.setOnAccept(TrackCloseAndFinishAction(activity))
        binding.setOnCancel(TrackAndLaunchDetailsAction(activity))
        binding.setOnReject(TrackLaunchDetailsAndFinishAction(activity))
    }
}

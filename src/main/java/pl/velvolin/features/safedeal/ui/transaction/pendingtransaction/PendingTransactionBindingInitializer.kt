package pl.velvolin.features.safedeal.ui.transaction.pendingtransaction

import pl.norravia.cee.databinding.ActivityPendingTransactionBinding

internal class PendingTransactionBindingInitializer(private val activity: PendingTransactionActivity) :
    (ActivityPendingTransactionBinding) -> Unit {
    /**
     * Accept closes, cancel only opens details, and reject opens details and finishes.
     */
    override fun invoke(binding: ActivityPendingTransactionBinding) {
        binding.transaction = activity.transaction
        binding.onAccept = TrackCloseAndFinishAction(activity)
        binding.onCancel = TrackAndLaunchDetailsAction(activity)
        binding.onReject = TrackLaunchDetailsAndFinishAction(activity)
    }
}

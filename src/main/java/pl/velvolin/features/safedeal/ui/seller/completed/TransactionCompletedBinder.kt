package pl.velvolin.features.safedeal.ui.seller.completed

import pl.norravia.cee.databinding.ActivityTransactionCompletedBinding

/**
 * Sets the view model and both callbacks on the binding each time it runs.
 */
private class TransactionCompletedBinder(private val activity: TransactionCompletedActivity) : Function1<ActivityTransactionCompletedBinding, Unit> {
    override fun invoke(binding: ActivityTransactionCompletedBinding) {
        binding.viewModel = activity.viewModel
        binding.onCloseAction = OpenTransactionListAction(activity)
        binding.onRetryAction = CopyTrackingNumberAction(activity)
    }
}

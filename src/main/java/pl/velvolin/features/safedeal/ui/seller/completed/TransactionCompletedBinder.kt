/*
 * Runs on the freshly inflated binding to attach the activity's view model and two callback
 * actions.
 */
package pl.velvolin.features.safedeal.ui.seller.completed

import pl.norravia.cee.databinding.ActivityTransactionCompletedBinding

internal class TransactionCompletedBinder(private val activity: TransactionCompletedActivity) : Function1<ActivityTransactionCompletedBinding, Unit> {
    /**
     * Each call creates new action wrappers bound to the same activity.
     */
    override fun invoke(binding: ActivityTransactionCompletedBinding) {
        binding.setViewModel(activity.viewModel)
        binding.setOnCloseAction(OpenTransactionListAction(activity))
        binding.setOnRetryAction(CopyTrackingNumberAction(activity))
    }
}

/*
 * Connects the fragment's view model to the inflated layout and gives the empty state a callback
 * that launches delivery info.
 */
package pl.velvolin.features.safedeal.ui.transaction.list

import pl.norravia.cee.databinding.TransactionListBinding

internal class TransactionListBinder(private val fragment: TransactionListFragment) : Function1<TransactionListBinding, Unit> {
    override fun invoke(binding: TransactionListBinding) {
        binding.setViewModel(fragment.viewModel)

        binding.emptyState.setCallback(
            LaunchDeliveryInfoReference(fragment)
        )
    }
}

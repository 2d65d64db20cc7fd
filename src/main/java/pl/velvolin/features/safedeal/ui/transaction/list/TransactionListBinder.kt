package pl.velvolin.features.safedeal.ui.transaction.list

import pl.norravia.cee.databinding.FragmentTransactionListBinding

internal class TransactionListBinder(private val fragment: TransactionListFragment) : Function1<FragmentTransactionListBinding, Unit> {
    override fun invoke(binding: FragmentTransactionListBinding) {
        // Attaches the view model first, then wires the empty-state action.
        binding.setViewModel(fragment.viewModel)

        binding.empty.setCallback(
            LaunchDeliveryInfoReference(fragment)
        )
    }
}

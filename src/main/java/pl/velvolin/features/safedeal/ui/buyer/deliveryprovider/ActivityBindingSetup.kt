package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import pl.norravia.cee.databinding.ActivityDeliveryDeliveryProvidersBinding

class ActivityBindingSetup(
        private val activity: DeliveryProviderActivity,
) : (ActivityDeliveryDeliveryProvidersBinding) -> Unit {
    override fun invoke(binding: ActivityDeliveryDeliveryProvidersBinding) {
        binding.apply {
            // activity.viewModel is read when setup runs, so it must be obtainable at that point.
            viewModel = activity.viewModel
            onClickAction = BackPressedAction(activity)
        }
    }
}

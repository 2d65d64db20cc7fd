/*
 * Prepares the inflated delivery-providers binding by giving it the activity's view model and a
 * click action that runs the activity's back-press handling.
 */
package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import pl.norravia.cee.databinding.ActivityDeliveryProvidersBinding

class ActivityBindingSetup(
        private val activity: DeliveryProviderActivity,
) : (ActivityDeliveryProvidersBinding) -> Unit {
    override fun invoke(binding: ActivityDeliveryProvidersBinding) {
        binding.apply {
            setViewModel(activity.viewModel)
            setOnClickAction(BackPressedAction(activity))
        }
    }
}

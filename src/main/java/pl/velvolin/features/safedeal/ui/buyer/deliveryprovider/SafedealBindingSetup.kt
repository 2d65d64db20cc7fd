/*
 * Setup hook for the inflated delivery-details binding; it sets the binding's viewModel from that
 * binding's own current viewModel value.
 */
package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import pl.norravia.cee.databinding.SafedealDeliveryDetailsBinding

class SafedealBindingSetup : (
        SafedealDeliveryDetailsBinding
        ) -> Unit
{
    override fun invoke(binding: SafedealDeliveryDetailsBinding) {
        binding.viewModel = binding.viewModel
    }
}

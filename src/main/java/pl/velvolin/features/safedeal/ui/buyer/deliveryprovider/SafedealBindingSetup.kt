package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import pl.norravia.cee.databinding.FragmentSafedealDeliveryDetailsBinding

class SafedealBindingSetup : (
        FragmentSafedealDeliveryDetailsBinding
        ) -> Unit
{
    // Works on an existing binding and touches only its viewModel variable.
    override fun invoke(binding: FragmentSafedealDeliveryDetailsBinding) {
        binding.viewModel = binding.viewModel
    }
}

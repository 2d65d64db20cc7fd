package pl.velvolin.features.safedeal.ui.deliveryintro

import pl.norravia.cee.databinding.ActivityDeliveryIntroForSellerBinding

private class DeliveryIntroForSellerConfigurer(
  private val activity: DeliveryIntroForSellerActivity
) : (ActivityDeliveryIntroForSellerBinding) -> Unit {
  override operator fun invoke(binding: ActivityDeliveryIntroForSellerBinding) {
    binding.configureBinding()
  }

  private fun ActivityDeliveryIntroForSellerBinding.configureBinding() {
    // The binding's listener only closes the hosting activity.
    setListener { activity.finish() }
  }
}

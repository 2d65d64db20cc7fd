/*
 * Function value that sets up an inflated seller intro binding so that its listener finishes the
 * owning activity.
 */
package pl.velvolin.features.safedeal.ui.deliveryintro

import pl.norravia.cee.databinding.DeliveryIntroForSellerBinding

private class DeliveryIntroForSellerConfigurer(
  private val activity: DeliveryIntroForSellerActivity
) : (DeliveryIntroForSellerBinding) -> Unit {
  override operator fun invoke(binding: DeliveryIntroForSellerBinding) {
    binding.configureBinding()
  }

  private fun DeliveryIntroForSellerBinding.configureBinding() {
    // The listener ignores what triggered it and only finishes the activity.
    setListener { activity.finish() }
  }
}

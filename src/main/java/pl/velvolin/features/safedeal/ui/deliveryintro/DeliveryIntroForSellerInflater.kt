package pl.velvolin.features.safedeal.ui.deliveryintro

import android.view.LayoutInflater
import pl.norravia.cee.databinding.ActivityDeliveryIntroForSellerBinding

internal object DeliveryIntroForSellerInflater :
  (LayoutInflater) -> ActivityDeliveryIntroForSellerBinding {
  /**
   * Wraps inflate as a function value for callers that expect a (LayoutInflater) -> binding.
   */
  override operator fun invoke(inflater: LayoutInflater): ActivityDeliveryIntroForSellerBinding =
    ActivityDeliveryIntroForSellerBinding.inflate(inflater)
}

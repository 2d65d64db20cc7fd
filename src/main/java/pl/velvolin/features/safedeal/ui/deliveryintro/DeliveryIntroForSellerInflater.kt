/*
 * Singleton function that inflates the seller delivery intro binding from a LayoutInflater, with
 * no parent view.
 */
package pl.velvolin.features.safedeal.ui.deliveryintro

import android.view.LayoutInflater
import pl.norravia.cee.databinding.DeliveryIntroForSellerBinding

internal object DeliveryIntroForSellerInflater :
  (LayoutInflater) -> DeliveryIntroForSellerBinding {
  override operator fun invoke(inflater: LayoutInflater): DeliveryIntroForSellerBinding =
    DeliveryIntroForSellerBinding.inflate(inflater)
}

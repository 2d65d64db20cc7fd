/*
 * Stateless singleton that inflates the contact-details layout binding from a LayoutInflater. It
 * can be passed wherever an inflating function is expected.
 */
package pl.velvolin.features.safedeal.ui.buyer.contactdetails

import android.view.LayoutInflater
import pl.norravia.cee.databinding.DeliveryContactDetailsBinding

internal object InflateDeliveryBinding :
    (LayoutInflater) -> DeliveryContactDetailsBinding {
    override fun invoke(inflater: LayoutInflater): DeliveryContactDetailsBinding {
        return DeliveryContactDetailsBinding.inflate(inflater)
    }
}

/*
 * Exposes the generated delivery-details binding's three-argument inflate as a function object, so
 * a fragment can inflate into a parent container and decide whether to attach.
 */
package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norravia.cee.databinding.SafedealDeliveryDetailsBinding

class SafedealBindingInflater : (
        LayoutInflater,
        ViewGroup?,
        Boolean
        ) -> SafedealDeliveryDetailsBinding
{
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): SafedealDeliveryDetailsBinding {
        return SafedealDeliveryDetailsBinding.inflate(inflater, parent, attachToParent)
    }
}

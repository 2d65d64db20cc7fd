package pl.velvolin.features.safedeal.ui.buyer.contactdetails

import android.view.LayoutInflater
import pl.norravia.cee.databinding.ActivityDeliveryContactDetailsBinding

/**
 * Inflates the contact details layout with no parent view attached.
 */
internal object InflateDeliveryBinding :
    (LayoutInflater) -> ActivityDeliveryContactDetailsBinding {
    override fun invoke(inflater: LayoutInflater): ActivityDeliveryContactDetailsBinding {
        return ActivityDeliveryContactDetailsBinding.inflate(inflater)
    }
}

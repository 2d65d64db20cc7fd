package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import android.view.LayoutInflater
import pl.norravia.cee.databinding.ActivityDeliveryDeliveryProvidersBinding

class ActivityBindingInflater : (LayoutInflater) -> ActivityDeliveryDeliveryProvidersBinding {
    override fun invoke(inflater: LayoutInflater): ActivityDeliveryDeliveryProvidersBinding {
        // The root is inflated with no parent, so it still has to be attached, for example with
        // setContentView.
        return ActivityDeliveryDeliveryProvidersBinding.inflate(inflater)
    }
}

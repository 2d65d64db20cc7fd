/*
 * Wraps the generated binding's single-argument inflate as a function object, so the inflation
 * step can be passed around as a value.
 */
package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import android.view.LayoutInflater
import pl.norravia.cee.databinding.ActivityDeliveryProvidersBinding

class ActivityBindingInflater : (LayoutInflater) -> ActivityDeliveryProvidersBinding {
    override fun invoke(inflater: LayoutInflater): ActivityDeliveryProvidersBinding {
        return ActivityDeliveryProvidersBinding.inflate(inflater)
    }
}

package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norravia.cee.databinding.FragmentSafedealDeliveryDetailsBinding

class SafedealBindingInflater : (
        LayoutInflater,
        ViewGroup?,
        Boolean
        ) -> FragmentSafedealDeliveryDetailsBinding
{
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentSafedealDeliveryDetailsBinding {
        // When attachToParent is true, the root is added to parent. When it is false, parent only
        // supplies layout params.
        return FragmentSafedealDeliveryDetailsBinding.inflate(inflater, parent, attachToParent)
    }
}

/*
 * Shows a shop's contact details and lets the user open a link or see the shop's address on a map.
 * The fragment shares ShopViewModel with its host activity. The view model is keyed by the owner
 * id stored in the arguments, so the fragment must be built through newInstance before the view
 * model is first read. The layout's contact listener opens the URL it receives. The about listener
 * turns an address into coordinates and launches a map for them.
 */
package com.syletia.olx.shops.about

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.norravia.common.extensions.viewBinding
import com.norravia.common.util.NavigateUtils
import com.syletia.olx.shops.ShopViewModel
import com.syletia.olx.shops.addressToLatLng
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import pl.norravia.cee.databinding.ShopsAboutContactBinding
import pl.norravia.location.map.model.MapObject
import pl.norravia.location.picker.ObjectMapLauncher

class ContactFragment : Fragment(R.layout.shops_about_contact) {

    private val binding by viewBinding(ShopsAboutContactBinding::bind)
    private val viewModel: ShopViewModel by sharedViewModel { parametersOf(ownerId) }

    /**
     * This is read again on each access. It throws if the argument is missing or is not a String.
     */
    private val ownerId: String
        get() = arguments?.get("owner_id") as? String ?: throw IllegalStateException("Owner id is missing!!")

    companion object {
        fun newInstance(ownerId: String): ContactFragment {
            val contactFragment = ContactFragment()
            contactFragment.arguments = bundleOf(
                "owner_id" to ownerId
            )
            return contactFragment
        }
    }

    /**
     * Does nothing if the address gave no coordinates or the fragment has no activity.
     */
    private fun openMap(latLng: LatLng?){
        latLng?.let {
            val mapObject = MapObject(it, 0, 15, viewModel.shopName.get(), null, 1)
            activity?.run {
                ObjectMapLauncher.launch(this, mapObject)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        binding.setContactListener {
            NavigateUtils.openUrl(requireContext(), it)
        }
        binding.setAboutListener {
            // Null addresses are ignored. Any other value is turned into a String before it is
            // converted to coordinates.
            if (it != null) {
                this.openMap(it.toString().addressToLatLng(requireContext()))
            }
        }
    }

}

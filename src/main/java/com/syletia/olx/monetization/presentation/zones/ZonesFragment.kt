/*
 * Shows the zones of a packet and sends the user's pick either to a variants screen or to a
 * subzone screen. The view model drives the screen through two streams observed in onViewCreated:
 * UI states go to render and one-off navigation events go to onEvent. The arguments set by
 * newInstance are read back when the next fragment is built. Tracking calls and back stack
 * handling change depending on whether this fragment is nested in a parent fragment or stands
 * alone.
 */
package com.syletia.olx.monetization.presentation.zones

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.norravia.common.extensions.viewBinding
import com.norravia.common.util.BundleTracker
import com.syletia.olx.monetization.R
import com.syletia.olx.monetization.databinding.ZonesFragmentBinding
import com.syletia.olx.monetization.domain.model.Zone
import com.syletia.olx.monetization.presentation.MonetizationSharedViewModel
import com.syletia.olx.monetization.presentation.common.TitleDelegate
import com.syletia.olx.monetization.presentation.common.showErrorSnackbar
import com.syletia.olx.monetization.presentation.variants.VariantsFragment
import com.syletia.olx.monetization.presentation.zones.adapter.ZoneAdapter
import javax.inject.Inject

class ZonesFragment : HiltZonesFragment(R.layout.zones_fragment) {

    @Inject
    lateinit var trackingHelper: BundleTracker
    private val binding by viewBinding(ZonesFragmentBinding::bind)
    private var title by TitleDelegate()
    private val viewModel by viewModels<ZonesViewModel>()
    /**
     * Unlike viewModel, this one is scoped to the activity, so its zone id and label are shared by
     * all fragments of that activity.
     */
    private val sharedViewModel by activityViewModels<MonetizationSharedViewModel>()

    companion object {
        // Null adId and megaPacketId are still stored, so their keys are present with null values.
        fun newInstance(
            packetId: String,
            adId: Int? = null,
            megaPacketId: String? = null,
            showTitle: Boolean = true,
            isNewAd: Boolean = false
        ): ZonesFragment {
            return ZonesFragment().apply {
                arguments = bundleOf(
                    "packet_id" to packetId,
                    "mega_packet_id" to megaPacketId,
                    "ad_id" to adId,
                    "show_title" to showTitle,
                    "is_new_ad" to isNewAd
                )
            }
        }
    }

    /**
     * Because of the safe cast, a missing bundle or a non-Boolean value gives false.
     */
    private fun isNewAd(): Boolean = arguments?.get("is_new_ad") as? Boolean ?: false

    private fun onEvent(event: ZonesViewModel.UiEvent) {
        when (event) {
            is ZonesViewModel.UiEvent.GoToVariants -> {
                // These are set before either navigation branch, so the reused screen and a new
                // screen both see the same zone.
                sharedViewModel.setZoneId(event.zoneId)
                sharedViewModel.setZoneLabel(event.zoneLabel)
                // Reuse an already shown variants screen, otherwise open a new one
                (parentFragment?.parentFragmentManager?.findFragmentByTag("variants_fragment") as? VariantsFragment)
                    ?.takeIf { parentFragment != null }
                    ?.let { variantsFragment ->
                        trackingHelper.trackBundleAction(requireContext(), event.zoneId, event.zoneLabel)
                        // The reused screen gets only the new zone id. The event's packet, ad and
                        // mega packet ids are not passed, and tracking records an action instead
                        // of an init.
                        variantsFragment.onZoneChanged(event.zoneId)
                    } ?: run {
                    // Runs when no tagged variants screen is found, which always happens when
                    // there is no parent. The transaction uses this fragment's own manager and the
                    // same tag the lookup above searches for.
                    parentFragmentManager.beginTransaction()
                        .replace(
                            R.id.fragment_container,
                            VariantsFragment.newInstance(
                                packetId = event.packetId,
                                zoneId = event.zoneId,
                                adId = event.adId,
                                isNewAd = isNewAd(),
                                secondPacketId = event.megaPacketId
                            ),
                            "variants_fragment"
                        )
                        .addToBackStack(null)
                        .commit()
                    trackingHelper.trackBundleInit(requireContext(), event.zoneId, event.zoneLabel)
                }
                // Runs after both branches. When nested, it pops the parent manager's top back
                // stack entry. When standalone, parentFragment is null and nothing is popped.
                parentFragment?.parentFragmentManager?.popBackStack()
            }
            is ZonesViewModel.UiEvent.GoToSubzones -> {
                // Subzones replace R.id.container, which is a different container from the
                // fragment_container used for variants.
                parentFragmentManager.beginTransaction()
                    .replace(
                        R.id.container,
                        SubZonesFragment.newInstance(
                            selectedZone = event.selectedZone,
                            packetId = event.packetId,
                            megaPacketId = event.megaPacketId,
                            isNewAd = isNewAd()
                        )
                    )
                    .addToBackStack(null)
                    .commit()
                // Only a standalone screen reports the init, with an empty zone id because no
                // subzone is chosen yet.
                if (parentFragment == null) {
                    trackingHelper.trackBundleInit(requireContext(), "", event.selectedZone.label)
                }
            }
        }
    }

    /**
     * On Failure, the list's visibility stays as it was, so an earlier successful list remains
     * visible and a list hidden by Loading stays hidden.
     */
    private fun render(state: ZonesViewModel.UiState) {
        when (state) {
            is ZonesViewModel.UiState.Loading -> {
                binding.mainList.visibility = View.GONE
                binding.loading.visibility = View.VISIBLE
            }
            is ZonesViewModel.UiState.Success -> {
                binding.mainList.visibility = View.VISIBLE
                binding.loading.visibility = View.GONE
                binding.mainList.submitZones(state.items)
                (parentFragment as? ZoneLabelHolder)?.setLabelProvider { viewModel.getZoneLabel(it) }
            }
            is ZonesViewModel.UiState.Failure -> {
                binding.loading.visibility = View.GONE
                showErrorSnackbar(state.error)
            }
        }
    }

    /**
     * Relies on the ZoneAdapter installed in onViewCreated before the state observer is attached.
     */
    private fun RecyclerView.submitZones(zones: List<Zone>) {
        (adapter as ZoneAdapter).setZones(zones)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = getString(R.string.search_location)
        binding.mainList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        binding.mainList.adapter = ZoneAdapter(viewModel::onZoneSelected)
        // A missing bundle yields null, which is not true, so the description is hidden. The
        // newInstance default of true shows it.
        binding.desc.visibility =
            if (arguments?.getBoolean("show_title") == true) View.VISIBLE else View.GONE
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed. Both
        // observers are registered after the adapter exists.
        viewModel.state.observe(viewLifecycleOwner, ::render)
        viewModel.navigation.observe(viewLifecycleOwner, ::onEvent)
        // Runs on every view creation, including a return from the back stack, but only when the
        // fragment has no parent.
        if (parentFragment == null) {
            trackingHelper.clearBundles(requireContext())
        }
    }
}

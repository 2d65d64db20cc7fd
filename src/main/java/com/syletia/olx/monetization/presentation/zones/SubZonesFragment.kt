/*
 * Lists the child zones of one selected zone and moves on to the variants screen when one is
 * picked. A click in ZoneAdapter goes to SubZonesViewModel.onZoneSelected, which emits a
 * GoToVariants event that onEvent handles. The handler stores the zone id and label in the
 * activity-scoped shared view model. It then either passes the zone to an existing
 * VariantsFragment found by tag or pushes a new one onto the back stack. The view model reads the
 * same argument keys that newInstance writes, so the two must stay in step.
 */
package com.syletia.olx.monetization.presentation.zones

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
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
import com.syletia.olx.monetization.presentation.variants.VariantsFragment
import com.syletia.olx.monetization.presentation.zones.adapter.ZoneAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
internal class SubZonesFragment : HiltSubZonesFragment(R.layout.zones_fragment) {

    private val binding by viewBinding(ZonesFragmentBinding::bind)
    @Inject
    lateinit var trackingHelper: BundleTracker

    companion object {
        const val ARG_SELECTED_ZONE = "selected_zone"
        const val ARG_PACKET_ID = "packet_id"
        const val ARG_MEGA_PACKET_ID = "mega_packet_id"
        const val ARG_AD_ID = "ad_id"
        const val ARG_IS_NEW_AD = "is_new_ad"

        /**
         * Only the zone and packet id are required; the other arguments default to null or false.
         */
        fun newInstance(
            selectedZone: Zone,
            packetId: String,
            adId: Int? = null,
            megaPacketId: String? = null,
            isNewAd: Boolean = false
        ) = SubZonesFragment().apply {
            arguments = bundleOf(
                ARG_SELECTED_ZONE to selectedZone,
                ARG_PACKET_ID to packetId,
                ARG_MEGA_PACKET_ID to megaPacketId,
                ARG_AD_ID to adId,
                ARG_IS_NEW_AD to isNewAd
            )
        }
    }

    private val zonesViewModel: SubZonesViewModel by viewModels()
    private val sharedViewModel: MonetizationSharedViewModel by activityViewModels()

    private fun onEvent(event: SubZonesViewModel.UiEvent) {
        when (event) {
            is SubZonesViewModel.UiEvent.GoToVariants -> {
                // Set before the branch, so both the reuse path and the new-screen path see the
                // same shared zone id and label.
                sharedViewModel.setZoneId(event.zoneId)
                sharedViewModel.setZoneLabel(event.zoneLabel)
                // This searches the manager that holds this fragment's parent, using the same
                // "variants_fragment" tag that the replace below assigns.
                val variantsFragment =
                    parentFragment?.parentFragmentManager?.findFragmentByTag(
                        "variants_fragment"
                    ) as? VariantsFragment
                // Reuse the variants screen if it is already shown, otherwise open it
                if (variantsFragment != null && parentFragment != null) {
                    trackingHelper.trackBundleAction(
                        requireContext(),
                        event.zoneId,
                        event.zoneLabel
                    )
                    variantsFragment.onZoneChanged(event.zoneId)
                } else {
                    // This uses this fragment's own manager and adds a back stack entry, so Back
                    // returns to this list.
                    parentFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.fragment_container,
                            VariantsFragment.newInstance(
                                event.packetId,
                                event.adId,
                                event.zoneId,
                                event.megaPacketId,
                                isNewAd()
                            ),
                            "variants_fragment"
                        ).addToBackStack(null)
                        .commit()
                    trackingHelper.trackBundleState(
                        requireContext(),
                        event.zoneId,
                        event.zoneLabel
                    )
                }
                // This runs after both branches; when there is no parent fragment the safe calls
                // make it a no-op, otherwise it pops the top entry of the parent's manager.
                parentFragment?.parentFragmentManager?.popBackStack()
            }
        }
    }

    /**
     * A missing or non-Boolean value counts as false.
     */
    private fun isNewAd(): Boolean = arguments?.get(ARG_IS_NEW_AD) as? Boolean ?: false

    private var title by TitleDelegate()

    /**
     * This assumes the adapter is a ZoneAdapter, which holds only because onViewCreated sets it
     * before calling this.
     */
    private fun updateZones(listView: RecyclerView, zones: List<Zone>) {
        (listView.adapter as ZoneAdapter).setZones(zones)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = getString(R.string.search_location)

        binding.mainList.also { listView ->
            listView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            // Clicks go only to the view model, and navigation follows from the event it emits.
            listView.adapter = ZoneAdapter { zone -> zonesViewModel.onZoneSelected(zone) }
        }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        zonesViewModel.events.observe(viewLifecycleOwner) { event -> onEvent(event) }

        val selectedZone = zonesViewModel.selectedZone
        // A zone without children shows an empty list instead of failing.
        updateZones(binding.mainList, selectedZone.zones.orEmpty())
        // Dismiss is reported only when this fragment is not nested in a parent fragment.
        if (parentFragment == null) {
            trackingHelper.trackBundleDismiss(requireContext(), selectedZone.label)
        }
    }
}

/*
 * Shows a zone list for changing an already chosen zone and fills in that zone's display text.
 * newInstance packs the packet, mega packet, ad and zone ids and the zone label into the
 * arguments. onViewCreated reads them back, embeds a ZonesFragment in zonesContainer and reports
 * the submit to the tracker. The chosen-zone text is set only when a caller passes a label
 * provider through ZoneLabelHolder.
 */
package com.syletia.olx.monetization.presentation.zones

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.norravia.common.extensions.viewBinding
import com.norravia.common.util.BundleTracker
import com.syletia.olx.monetization.R
import com.syletia.olx.monetization.databinding.ChangeZoneFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
internal class ChangeZoneFragment :
    HiltChangeZoneFragment(R.layout.change_zone_fragment),
    ZoneLabelHolder {

    private val binding by viewBinding(ChangeZoneFragmentBinding::bind)
    /**
     * Read from the arguments on each access; it falls back to an empty string when the key is
     * missing or does not hold a String.
     */
    private val zoneId: String
        get() = arguments?.get(ARG_ZONE_ID) as? String ?: ""

    @Inject
    lateinit var trackingHelper: BundleTracker

    companion object {
        const val ARG_PACKET_ID = "packet_id"
        const val ARG_MEGA_PACKET_ID = "mega_packet_id"
        const val ARG_AD_ID = "ad_id"
        const val ARG_ZONE_ID = "zone_id"
        const val ARG_ZONE_LABEL = "zone_label"

        fun newInstance(
            packetId: String,
            adId: Int?,
            megaPacketId: String?,
            zoneId: String,
            zoneLabel: String
        ): ChangeZoneFragment = ChangeZoneFragment().apply {
            // Null ad or mega packet ids are stored as null entries, and readers below tell them
            // apart from missing keys only where they need to.
            val bundle = bundleOf(
                ARG_PACKET_ID to packetId,
                ARG_MEGA_PACKET_ID to megaPacketId,
                ARG_AD_ID to adId,
                ARG_ZONE_ID to zoneId,
                ARG_ZONE_LABEL to zoneLabel
            )
            arguments = bundle
        }
    }

    override fun setLabelProvider(labelProvider: (String) -> String) {
        // The provider maps the stored zone id to text, so an empty zoneId goes to the provider as
        // "". This writes through binding, so it should run only while the view exists.
        binding.chosenZone.text = labelProvider(zoneId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val packetId = arguments?.getString(ARG_PACKET_ID) ?: ""
        // Unlike adId, a null mega packet id becomes "" here, so the child receives an empty
        // string rather than null.
        val megaPacketId = arguments?.getString(ARG_MEGA_PACKET_ID) ?: ""
        // A missing or null ad id stays null here, so no default id is passed on.
        val adId = arguments?.get(ARG_AD_ID) as? Int
        val zoneLabel = arguments?.getString(ARG_ZONE_LABEL) ?: ""

        // Adds the child only when none is present, so after recreation the existing one is
        // restored.
        if (childFragmentManager.findFragmentById(R.id.zonesContainer) == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.zonesContainer,
                    ZonesFragment.newInstance(packetId, adId, megaPacketId, false)
                )
                .commit()
        }
        // This runs on every onViewCreated, so the submit is reported again each time the view is
        // recreated.
        trackingHelper.trackBundleSubmit(requireContext(), zoneId, zoneLabel)
    }
}

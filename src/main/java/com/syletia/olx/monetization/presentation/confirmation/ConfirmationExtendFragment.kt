/*
 * Confirmation screen for an ad. newInstance stores the ad id and a duration in the arguments, and
 * onViewCreated reads them back to build a subtitle and wire two buttons. The primary button
 * restarts at the ads list in a fresh task. The secondary button records a tracking event for the
 * ad and replaces this fragment with VasesFragment in the same container.
 */
package com.syletia.olx.monetization.presentation.confirmation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.norravia.common.extensions.viewBinding
import com.norravia.common.util.BundleTracker
import com.syletia.olx.monetization.LayoutIds
import com.syletia.olx.monetization.MonetizationLayoutIds
import com.syletia.olx.monetization.MonetizationStrings
import com.syletia.olx.monetization.ViewIds
import com.syletia.olx.monetization.databinding.ConfirmationExtendFragmentBinding
import com.syletia.olx.monetization.presentation.payment.VasesFragment
import app.intents.IntentFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ConfirmationExtendFragment : Hilt_ConfirmationExtendFragment(LayoutIds.confirmationExtendFragment) {

    @Inject
    lateinit var trackingHelper: BundleTracker

    companion object {
        fun newInstance(adId: Int, duration: Int): ConfirmationExtendFragment {
            return ConfirmationExtendFragment().apply {
                // These keys must match the reads in onViewCreated, where a missing key makes the
                // Int cast throw.
                arguments = bundleOf("adId" to adId, "duration" to duration)
            }
        }
    }

    private val binding by viewBinding(ConfirmationExtendFragmentBinding::bind)

    private fun openHomeAndFinish() {

        val intent = IntentFactory.myAdsIntent(requireContext())
        // NEW_TASK with CLEAR_TASK drops the activities already in the task, so Back cannot return
        // to this screen. The finish call then ends the hosting activity as well.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        startActivity(intent)

        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adId = requireArguments()["adId"] as Int
        val duration = requireArguments()["duration"] as Int

        // The quantity string picks the word form for the duration, so 1 and 7 can get different
        // forms. Number and word are joined before being placed into the subtitle format.
        binding.extendTopSubtitle.text =
            getString(MonetizationStrings.extendTopSubtitle, String.format("%d %s", duration, requireContext().resources.getQuantityString(MonetizationLayoutIds.firstLayoutId, duration)))

        binding.primaryButton.setOnClickListener { openHomeAndFinish() }
        binding.secondaryButton.setOnClickListener {
            trackingHelper.trackBundleCount(it.context, adId)
            parentFragmentManager.beginTransaction().apply {
                // There is no addToBackStack, so Back does not bring this confirmation back. The
                // commit also runs asynchronously, not right away.
                replace(ViewIds.fragmentContainer, VasesFragment.newInstance(adId))
            }.commit()

        }

    }

}

/*
 * Shows an ad's activation screen and routes the user to the next payment step. Rendering and
 * navigation are driven entirely by two LiveData streams of the fragment-scoped ActivateViewModel:
 * UI states go to render and one-off events go to onEvent. A successful state copies the
 * listing-fee and zone values into the activity-scoped MonetizationSharedViewModel, so other
 * screens in the same activity can read them, then binds the two call-to-action buttons. Button
 * clicks call back into the view model, which answers with events that onEvent turns into fragment
 * transactions or an activity start.
 */
package com.syletia.olx.monetization.presentation.activate

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.norravia.common.extensions.viewBinding
import com.norravia.common.provider.EntityProvider
import com.norravia.common.util.BundleTracker
import com.syletia.olx.monetization.R
import com.syletia.olx.monetization.LayoutIds
import com.syletia.olx.monetization.data.model.NetworkException
import com.syletia.olx.monetization.databinding.ActivateFragmentBinding
import com.syletia.olx.monetization.presentation.MonetizationSharedViewModel
import com.syletia.olx.monetization.presentation.common.TitleDelegate
import com.syletia.olx.monetization.presentation.common.renderCategory
import com.syletia.olx.monetization.presentation.common.showErrorSnackbar
import com.syletia.olx.monetization.presentation.common.showUpdateRequiredAlert
import com.syletia.olx.monetization.presentation.confirmation.TransactionStatusActivity
import com.syletia.olx.monetization.presentation.payment.VasesFragment
import com.syletia.olx.monetization.presentation.variants.SingleVariantFragment
import com.syletia.olx.monetization.presentation.variants.VariantsFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * ActivateFragment - Shows the activation screen for an ad.
 *
 * Uses ActivateViewModel to fetch ad data and display:
 * - Success: ad info and CTA buttons
 * - Loading: progress indicator
 * - Error: update-required alert or error snackbar
 *
 * Navigates to vases, packages, a single variant or the transaction status.
 */
@AndroidEntryPoint
class ActivateFragment : Hilt_ActivateFragment(R.layout.activate_fragment) {

    companion object {
        /**
         * The "ad_id" and "is_new_ad" keys must match the lookups in isNewAd() and in the tracking
         * calls, which read the arguments back under the same names.
         */
        fun newInstance(adId: Int, isNewAd: Boolean): ActivateFragment {
            return ActivateFragment().apply {
                arguments = bundleOf(
                    "ad_id" to adId,
                    "is_new_ad" to isNewAd
                )
            }
        }
    }

    /**
     * Both injected fields are filled by Hilt when the fragment is attached, so they must not be
     * touched before that.
     */
    @Inject
    lateinit var trackingHelper: BundleTracker

    @Inject
    lateinit var categoriesProvider: EntityProvider

    private val binding by viewBinding(ActivateFragmentBinding::bind)
    private val viewModelDelegate by viewModels<ActivateViewModel>()
    /**
     * Unlike the fragment-scoped view model above, this instance is scoped to the activity, so
     * values set on it here outlive this fragment and are shared with its siblings.
     */
    private val sharedViewModelDelegate by activityViewModels<MonetizationSharedViewModel>()
    private val titleDelegate = TitleDelegate()
    private var title: String by titleDelegate
    /**
     * Kept so the listener can be removed later, both when a new GoToVases event arrives and in
     * onDestroy; null while none is registered.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null

    private fun getViewModel() = viewModelDelegate
    private fun getSharedViewModel() = sharedViewModelDelegate

    private fun isNewAd(): Boolean {
        // Missing arguments or a value that isn't a Boolean both fall back to false.
        return (arguments?.get("is_new_ad") as? Boolean) ?: false
    }

    // ============================================
    // Lifecycle
    // ============================================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content stays hidden until the data is loaded
        binding.content.visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner detaches both observers when the view is destroyed, so
        // no callback touches a binding without a view.
        viewModelDelegate.state.observe(viewLifecycleOwner, Observer(::render))
        viewModelDelegate.events.observe(viewLifecycleOwner, Observer(::onEvent))
    }

    override fun onDestroy() {
        // The listener is removed here rather than when the view is destroyed, because the vases
        // screen replaces this fragment's view while the listener still has to fire on the way
        // back.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroy()
    }

    // ============================================
    // State Rendering
    // ============================================

    private fun render(state: ActivateViewModel.UiState) {
        when (state) {
            is ActivateViewModel.UiState.Loading -> {
                // Loading shows the progress indicator and hides content, undoing an earlier
                // Success if one was shown.
                binding.loading.visibility = View.VISIBLE
                binding.content.visibility = View.GONE
            }
            is ActivateViewModel.UiState.Success -> {
                title = getString(R.string.multipay_activate_title)
                binding.loading.visibility = View.GONE
                binding.content.visibility = View.VISIBLE

                // Store listing fee and zone info in the shared VM
                getSharedViewModel().setListingFeeVisible(state.isListingFeeVisible)
                getSharedViewModel().setZoneId(state.zoneId)
                getSharedViewModel().setZoneLabel(state.zoneLabel)

                // Populate ad info
                binding.activateAdTitle.text = state.adTitle
                binding.activateCategoryImage.renderCategory(
                    categoriesProvider, state.categoryId
                )
                binding.activateDescription.text = state.description

                // Bind CTAs based on ownership type
                if (state.isBusinessUser) {
                    // Business users get "show packages" on the primary button and "post ad" on
                    // the secondary one. Everyone else gets the same actions with the two buttons
                    // swapped.
                    bindCtas(
                        showPackagesBtn = binding.activatePrimaryCta,
                        postAdBtn = binding.activateSecondaryCta,
                        isShowPackagesVisible = state.hasVariants,
                        zoneId = state.zoneId,
                        zoneLabel = state.zoneLabel
                    )
                } else {
                    bindCtas(
                        showPackagesBtn = binding.activateSecondaryCta,
                        postAdBtn = binding.activatePrimaryCta,
                        isShowPackagesVisible = state.hasVariants,
                        zoneId = state.zoneId,
                        zoneLabel = state.zoneLabel
                    )
                }

                // Track pageview with zone info
                trackingHelper.trackBundlesActivatePageview(
                    requireContext(),
                    (arguments?.get("ad_id") as? Int)?.toString().orEmpty(),
                    getSharedViewModel().isListingFeeVisible(),
                    state.zoneId,
                    state.zoneLabel
                )
            }
            // Activated is kept inside the view model for the confirmation step and never posted.
            is ActivateViewModel.UiState.Activated -> Unit
            is ActivateViewModel.UiState.Error -> {
                // Only the progress indicator is hidden, and content visibility is left alone. An
                // error after a Success keeps the old content on screen, and an error before any
                // Success leaves it hidden from onViewCreated.
                binding.loading.visibility = View.GONE
                // An UnprocessableEntity response is treated as needing an app update. Every other
                // error is shown as a snackbar.
                if (state.error is NetworkException.UnprocessableEntity) {
                    showUpdateRequiredAlert()
                } else {
                    showErrorSnackbar(state.error)
                }
            }
        }
    }

    private fun bindCtas(
        showPackagesBtn: Button,
        postAdBtn: Button,
        isShowPackagesVisible: Boolean,
        zoneId: String?,
        zoneLabel: String?
    ) {
        // Only the packages button is hidden when there are no variants. The post-ad button's
        // visibility is never changed here, so it keeps its layout value.
        showPackagesBtn.visibility = if (isShowPackagesVisible) View.VISIBLE else View.GONE
        showPackagesBtn.setText(R.string.multipay_activate_show_packages)
        // setOnClickListener replaces any earlier listener, so each Success render leaves exactly
        // one listener per button, holding that state's zone values.
        showPackagesBtn.setOnClickListener {
            getViewModel().goToPackages()
            // The decline event receives empty strings for a missing ad id or zone. The post-ad
            // event below passes the same values through as nullable.
            trackingHelper.trackBundleDecline(
                requireContext(),
                (arguments?.get("ad_id") as? Int)?.toString().orEmpty(),
                zoneId.orEmpty(),
                zoneLabel.orEmpty(),
                getSharedViewModel().isListingFeeVisible()
            )
        }

        postAdBtn.setText(R.string.multipay_activate_post_ad)
        postAdBtn.setOnClickListener {
            getViewModel().goToPostAd()
            trackingHelper.trackPaymentResignStep1Event(
                requireContext(),
                (arguments?.get("ad_id") as? Int)?.toString(),
                zoneId,
                zoneLabel,
                getSharedViewModel().isListingFeeVisible()
            )
        }
    }

    // ============================================
    // Event Handling
    // ============================================

    private fun onEvent(event: ActivateViewModel.UiEvent) {
        when (event) {
            is ActivateViewModel.UiEvent.GoToVases -> {
                // Each GoToVases event replaces the previously registered listener. Once the back
                // stack is popped to empty, so that the vases screen and everything pushed above it
                // are gone, the view model is asked for the confirmation step.
                backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
                // This fires on every back stack change, including pushes, so the count check
                // ensures confirmation is requested only once everything above this fragment has
                // been popped.
                val listener = FragmentManager.OnBackStackChangedListener {
                    if (parentFragmentManager.backStackEntryCount == 0) {
                        getViewModel().goToConfirmation()
                    }
                }
                backStackListener = listener
                parentFragmentManager.addOnBackStackChangedListener(listener)
                // Because the transaction is added to the back stack, popping it brings this
                // fragment back and drops the count toward zero, which triggers the listener.
                parentFragmentManager.beginTransaction()
                    .replace(
                        R.id.fragment_container,
                        VasesFragment.newInstance(
                            adId = event.adId,
                            isNewAd = isNewAd()
                        )
                    )
                    .addToBackStack(null)
                    .commit()

                // This pageview overload takes only three arguments, with listing-fee visibility
                // fixed to false and no zone values.
                trackingHelper.trackBundlesActivatePageview(
                    requireContext(),
                    (arguments?.get("ad_id") as? Int)?.toString().orEmpty(),
                    false
                )
            }
            is ActivateViewModel.UiEvent.GoToPackages -> {
                // This is the only transaction given a tag, so the variants screen can be looked
                // up later with findFragmentByTag("variants_fragment").
                parentFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.fragment_container,
                        VariantsFragment.newInstanceWithPacketIds(
                            event.packetIds,
                            event.adId,
                            event.zoneId,
                            isNewAd()
                        ),
                        "variants_fragment"
                    )
                    addToBackStack(null)
                }.commit()
            }
            is ActivateViewModel.UiEvent.GoToPostAd -> {
                // Post-ad opens a single-variant screen for one packet id, while the packages
                // branch passes a list of packet ids.
                parentFragmentManager.beginTransaction()
                    .replace(
                        R.id.fragment_container,
                        SingleVariantFragment.newInstance(
                            event.packetId,
                            event.adId,
                            event.zoneId,
                            isNewAd()
                        )
                    )
                    .addToBackStack(null)
                    .commit()
            }
            is ActivateViewModel.UiEvent.GoToConfirmation -> {
                // The event carries a string resource id, which is resolved to text here before
                // the confirmation activity starts.
                TransactionStatusActivity.startWithTitle(
                    requireContext(),
                    getString(event.title),
                    event.adId,
                    isNewAd()
                )
            }
        }
    }
}

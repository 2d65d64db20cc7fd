/*
 * Shows a screen that offers to extend an ad. It observes a view model's state and one-off events,
 * shows a loading, content or error view, and swaps in the next screen when a navigation event
 * arrives. The ad id comes from the "ad_id" argument that newInstance sets. On success, render
 * copies the listing-fee and zone values into the activity-scoped shared view model and calls
 * setupCtas, which assigns the two buttons' roles by user type. Button clicks call the view model,
 * and the events it sends back reach onEvent, which replaces this fragment in the parent manager's
 * container.
 */
package com.syletia.olx.monetization.presentation.extend

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.norravia.common.extensions.viewBinding
import com.norravia.common.provider.EntityProvider
import com.norravia.common.util.BundleTracker
import com.syletia.olx.monetization.LayoutIds
import com.syletia.olx.monetization.MonetizationStrings
import com.syletia.olx.monetization.ViewIds
import com.syletia.olx.monetization.databinding.ActivateFragmentBinding
import com.syletia.olx.monetization.data.model.NetworkException
import com.syletia.olx.monetization.presentation.MonetizationSharedViewModel
import com.syletia.olx.monetization.presentation.common.TitleDelegate
import com.syletia.olx.monetization.presentation.common.renderCategory
import com.syletia.olx.monetization.presentation.common.showErrorSnackbar
import com.syletia.olx.monetization.presentation.common.showUpdateRequiredAlert
import com.syletia.olx.monetization.presentation.confirmation.ConfirmationExtendFragment
import com.syletia.olx.monetization.presentation.variants.SingleVariantFragment
import com.syletia.olx.monetization.presentation.variants.VariantsFragment
import javax.inject.Inject

internal class ExtendFragment : Hilt_ExtendFragment(LayoutIds.activate_fragment) {
    companion object {
        /**
         * The id is stored under "ad_id" as an Int. Later reads use a safe cast, so a missing or
         * differently typed argument becomes an empty string, or null in the resign event, instead
         * of throwing.
         */
        fun newInstance(adId: Int): ExtendFragment = ExtendFragment().apply {
            arguments = bundleOf("ad_id" to adId)
        }
    }

    @Inject lateinit var categoriesProvider: EntityProvider

    @Inject lateinit var trackingHelper: BundleTracker

    /**
     * This view model is scoped to this fragment. The one below is scoped to the activity, so
     * values set on it here can be read by other fragments of the same activity.
     */
    private val viewModel by viewModels<ExtendViewModel>()

    private val binding by viewBinding<ActivateFragmentBinding>(ActivateFragmentBinding::bind)

    private val sharedViewModel by activityViewModels<MonetizationSharedViewModel>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with viewLifecycleOwner ties updates to the view's lifetime, so render and
        // onEvent only touch the binding while the view exists.
        viewModel.getStateLiveData().observe(viewLifecycleOwner, CallbackObserver(::render))
        viewModel.getEventsLiveData().observe(viewLifecycleOwner, CallbackObserver(::onEvent))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.descriptionText.setText(MonetizationStrings.extend_description)
        // The content stays hidden until a Success state arrives, so the empty fields are never
        // shown while loading.
        binding.content.isGone = true
    }

    private var title by TitleDelegate()

    private fun render(state: ExtendViewModel.UiState) {
        when (state) {
            is ExtendViewModel.UiState.Loading -> {
                binding.loading.isVisible = true
                binding.content.isGone = true
            }

            is ExtendViewModel.UiState.Success -> {
                title = getString(MonetizationStrings.multipay_activate_title)

                binding.loading.isGone = true
                binding.content.isVisible = true

                // These values are pushed before setupCtas runs. The click handlers read
                // isListingFeeVisible back from the shared view model rather than from this state.
                sharedViewModel.setListingFeeVisible(state.isListingFeeVisible)
                sharedViewModel.setZoneId(state.zoneId)
                sharedViewModel.setZoneLabel(state.zoneLabel)

                binding.activateAdTitle.text = state.adTitle
                binding.activateCategoryImage.renderCategory(
                    categoriesProvider = categoriesProvider,
                    categoryId = state.categoryId
                )
                binding.activateDescription.text = state.description

                // The packages action goes on the primary or the secondary button depending on the user type
                if (state.isBusinessUser) {
                    // Both branches pass the same data and only swap the button roles. For
                    // example, a non-business user gets the extend action on the primary button
                    // and the packages action on the secondary one.
                    setupCtas(
                        showPackagesBtn = binding.activatePrimaryCta,
                        extendAdBtn = binding.activateSecondaryCta,
                        isShowPackagesVisible = state.hasVariants,
                        zoneId = state.zoneId,
                        zoneLabel = state.zoneLabel
                    )
                } else {
                    setupCtas(
                        showPackagesBtn = binding.activateSecondaryCta,
                        extendAdBtn = binding.activatePrimaryCta,
                        isShowPackagesVisible = state.hasVariants,
                        zoneId = state.zoneId,
                        zoneLabel = state.zoneLabel
                    )
                }

                // This runs on every Success render, so a repeated Success state sends the page
                // view again.
                trackingHelper.trackBundlesDeactivatePageview(
                    requireContext(),
                    (arguments?.get("ad_id") as? Int)?.toString().orEmpty(),
                    state.hasVariants,
                    sharedViewModel.getProductType().orEmpty(),
                    state.zoneId.orEmpty()
                )
            }
            is ExtendViewModel.UiState.Error -> {
                // An Error hides the loading view but leaves the content's visibility as it was.
                // An UnprocessableEntity error gets the update-required alert, and any other error
                // gets a snackbar.
                binding.loading.isGone = true

                when (state.error) {
                    is NetworkException.UnprocessableEntity -> showUpdateRequiredAlert()
                    else -> showErrorSnackbar(state.error)
                }
            }
        }
    }

    private fun onEvent(event: ExtendViewModel.UiEvent) {
        when (event) {
            is ExtendViewModel.UiEvent.GoToPackages -> {
                // The packages screen replaces this one and is added to the back stack, so
                // pressing back returns to this screen.
                parentFragmentManager.commit {
                    replace(
                        ViewIds.fragment_container,
                        VariantsFragment.newInstanceWithPacketIds(
                            event.packetIds, event.adId, event.zoneId
                        ),
                        "variants_fragment"
                    )
                    addToBackStack(null)
                }
            }

            is ExtendViewModel.UiEvent.GoToExtendAd -> {
                parentFragmentManager.commit {
                    replace(
                        ViewIds.fragment_container,
                        SingleVariantFragment.newInstance(
                            packetId = event.packetId,
                            adId = event.adId,
                            zoneId = event.zoneId
                        )
                    )
                    addToBackStack(null)
                }
            }

            is ExtendViewModel.UiEvent.GoToConfirmation -> {
                // No back stack entry is added here, unlike the other two events, so pressing back
                // does not reverse this replace.
                parentFragmentManager.commit {
                    replace(
                        ViewIds.fragment_container,
                        ConfirmationExtendFragment.newInstance(
                            adId = event.adId,
                            duration = event.duration
                        )
                    )
                }
            }
        }
    }

    /**
     * Wires the show-packages and extend actions onto whichever buttons the caller passes. Each
     * click calls the view model first and then sends a tracking event with the zone values
     * captured at render time.
     */
    private fun setupCtas(
        showPackagesBtn: Button,
        extendAdBtn: Button,
        isShowPackagesVisible: Boolean,
        zoneId: String?,
        zoneLabel: String?
    ) {
        // Only the packages button's visibility is set. The extend button keeps whatever
        // visibility it already has.
        showPackagesBtn.isVisible = isShowPackagesVisible
        showPackagesBtn.setText(MonetizationStrings.show_packages)
        showPackagesBtn.setOnClickListener {
            viewModel.goToPackages()

            trackingHelper.trackBundleDecline(
                requireContext(),
                (arguments?.get("ad_id") as? Int)?.toString().orEmpty(),
                zoneId.orEmpty(),
                zoneLabel.orEmpty(),
                sharedViewModel.isListingFeeVisible()
            )
        }

        extendAdBtn.setText(MonetizationStrings.extend_ad)
        extendAdBtn.setOnClickListener {
            viewModel.goToExtendAd()

            // Unlike the decline event, this one passes the ad id, zone id and zone label as
            // nullable values, without orEmpty.
            trackingHelper.trackPaymentResignStep1Event(
                requireContext(),
                (arguments?.get("ad_id") as? Int)?.toString(),
                zoneId,
                zoneLabel,
                sharedViewModel.isListingFeeVisible()
            )
        }
    }
}

/*
 * Shows one listing variant for an ad and lets the user pick between the business and premium
 * types before going on to pay. The view model's state drives render. Loading shows a spinner.
 * Success binds the ad title, the type selector, the price card and the choose button. Error shows
 * either an update alert or a snackbar. Picking a radio button calls selectVariant, which leads to
 * a new state being rendered. The choose button logs tracking and calls navigateToVases, whose
 * GoToVases event swaps in VasesFragment. The arguments bundle built by newInstance supplies ad_id
 * and is_new_ad.
 */
package com.syletia.olx.monetization.presentation.variants

import android.os.Bundle
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.norravia.common.extensions.viewBinding
import com.norravia.common.util.BundleTracker
import com.syletia.olx.monetization.LayoutIds
import com.syletia.olx.monetization.MonetizationStrings
import com.syletia.olx.monetization.ViewIds
import com.syletia.olx.monetization.databinding.SingleVariantFragmentBinding
import com.syletia.olx.monetization.databinding.VariantFeatureBinding
import com.syletia.olx.monetization.data.model.NetworkException
import com.syletia.olx.monetization.data.model.VariantType
import com.syletia.olx.monetization.domain.model.Variant
import com.syletia.olx.monetization.presentation.MonetizationSharedViewModel
import com.syletia.olx.monetization.presentation.common.TitleDelegate
import com.syletia.olx.monetization.presentation.common.setTextOrHide
import com.syletia.olx.monetization.presentation.common.showErrorSnackbar
import com.syletia.olx.monetization.presentation.common.showUpdateRequiredAlert
import com.syletia.olx.monetization.presentation.payment.VasesFragment
import javax.inject.Inject

class SingleVariantFragment :
    Hilt_SingleVariantFragment(LayoutIds.single_variant_fragment) {

    private val binding by viewBinding(SingleVariantFragmentBinding::bind)
    private val viewModel by viewModels<SingleVariantViewModel>()

    private val titleDelegate = TitleDelegate()
    /**
     * Reads and writes of title go through titleDelegate rather than a backing field.
     */
    private var title by titleDelegate

    private val sharedViewModel: MonetizationSharedViewModel by activityViewModels()

    @Inject
    lateinit var trackingHelper: BundleTracker

    /**
     * Reverse of radioIdFor. Any checked id other than the two options throws, so the selector may
     * hold only these two buttons. A cleared RadioGroup reports -1, and that would throw here too.
     */
    private fun variantTypeForResId(@IdRes id: Int): VariantType {
        return when (id) {
            ViewIds.business_variant_option -> VariantType.BUSINESS
            ViewIds.premium_variant_option -> VariantType.PREMIUM
            else -> throw IllegalStateException("Unsupported resId")
        }
    }

    /**
     * Falls back to false when there are no arguments or the stored value is not a Boolean.
     */
    private val isNewAd: Boolean
        get() = arguments?.get("is_new_ad") as? Boolean ?: false

    private fun onEvent(event: SingleVariantViewModel.UiEvent) {
        when (event) {
            is SingleVariantViewModel.UiEvent.GoToVases -> {
                // The replace is added to the back stack, so pressing back returns to this screen.
                // isNewAd comes from this fragment's own arguments, not from the event.
                parentFragmentManager.beginTransaction()
                    .replace(
                        ViewIds.fragment_container,
                        VasesFragment.newInstance(
                            adId = event.adId,
                            zoneId = event.zoneId,
                            variantId = event.variantId,
                            isNewAd = isNewAd
                        )
                    )
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    /**
     * Only Loading and Success set the content visibility. Error hides just the spinner, so
     * content keeps whatever visibility it had before. On a first-load error it stays hidden from
     * onViewCreated.
     */
    private fun render(state: SingleVariantViewModel.UiState) {
        when (state) {
            is SingleVariantViewModel.UiState.Loading -> {
                binding.loading.visibility = View.VISIBLE
                binding.content.visibility = View.GONE
            }
            is SingleVariantViewModel.UiState.Success -> {
                binding.apply {
                    loading.visibility = View.GONE
                    content.visibility = View.VISIBLE
                    adTitle.text = state.adTitle
                    bindVariantSelector(state)
                    bindVariantCard(state)
                    bindChooseButton(state)
                }
            }
            is SingleVariantViewModel.UiState.Error -> {
                binding.loading.visibility = View.GONE
                // An UnprocessableEntity error asks the user to update the app; every other error
                // goes to the generic snackbar.
                if (state.error is NetworkException.UnprocessableEntity)
                    showUpdateRequiredAlert()
                else
                    showErrorSnackbar(state.error)
            }
        }
    }

    private fun bindChooseButton(state: SingleVariantViewModel.UiState.Success) {
        val variant = state.variant
        binding.durationLabel.setTextOrHide(
            getString(
                MonetizationStrings.variant_duration_label,
                variant.duration
            )
        )
        // The button shows the discounted price when there is one. For example, price "100" with
        // discountedPrice "80" shows "80".
        binding.chooseCta.text = getString(
            MonetizationStrings.choose_variant_cta,
            variant.discountedPrice ?: variant.price
        )
        binding.chooseCta.setOnClickListener {
            // ad_id is read back as an Int and becomes an empty string when missing. The product
            // name comes from the radio button checked at click time, or "" if neither is checked.
            trackingHelper.trackBundleDetails(
                requireContext(),
                (arguments?.get("ad_id") as? Int)?.toString().orEmpty(),
                variant.zone?.id.orEmpty(),
                variant.zone?.label.orEmpty(),
                when ( binding.variantTypeSelector.checkedRadioButtonId) {
                    ViewIds.business_variant_option -> "single_listing_fee"
                    ViewIds.premium_variant_option -> "single_premium_listing_fee"
                    else -> ""
                },
                "nnl"
            )
            // Navigation is not done here. The view model emits GoToVases, which onEvent handles.
            viewModel.navigateToVases()
        }
    }

    private fun bindVariantSelector(state: SingleVariantViewModel.UiState.Success) {
        // With the selector visible, the heading is a generic prompt. Without it, the heading
        // names the current variant's type.
        binding.selectedVariantTitle.text = if (state.isTypeSelectorShown)
            getString(MonetizationStrings.select_variant_type_title)
        else
            getString(titleResFor(state.variant.type))
        binding.variantTypeSelector.visibility = if (state.isTypeSelectorShown)
            View.VISIBLE
        else
            View.GONE
        // Syncs the radio buttons with the state's variant type. The change listener is then
        // replaced on every Success render.
        binding.variantTypeSelector.check(radioIdFor(state.variant.type))
        binding.variantTypeSelector.setOnCheckedChangeListener { _, checkedId ->
            viewModel.selectVariant(variantTypeForResId(checkedId))
        }
    }

    private fun bindVariantCard(state: SingleVariantViewModel.UiState.Success) {
        val variant = state.variant
        binding.variantCard.apply {
            // Premium is marked through the view's selected state and a discount through its
            // activated state, so state-based styling can react to them.
            variantCard.setNewPremium(variant.type == VariantType.PREMIUM)
            variantCard.setDiscounted(variant.discountedPrice != null)
            // The "new premium" chip appears only for a premium variant with no discount. A
            // discounted premium shows the discount styling instead.
            newPremiumChip.visibility = if (variant.type == VariantType.PREMIUM && variant.discountedPrice == null)
                View.VISIBLE
            else
                View.GONE
            variantOriginalPrice.visibility = if (variant.discountedPrice != null) View.VISIBLE else View.GONE
            if (variant.discountedPrice != null) {
                variantPrice.text = variant.discountedPrice
                // The regular price is shown struck through beside the discounted price.
                variantOriginalPrice.text = buildSpannedString {
                    inSpans(StrikethroughSpan()) {
                        append(variant.price)
                    }
                }
            } else {
                variantPrice.text = variant.price
            }
            variantDiscountPercent.setTextOrHide(variant.discountPercentage)
            variantUnitPrice.text = (if (variant.type == VariantType.BUSINESS) {
                getString(MonetizationStrings.business_unit_price)
            } else {
                getString(MonetizationStrings.premium_unit_price)
            })
            // Both feature containers are cleared before inflating, so repeated Success renders do
            // not pile up duplicate rows. Visible features always show; the rest go into the
            // collapsed container.
            featuresContainer.removeAllViews()
            variant.features.filter { it.visible }.forEach {
                VariantFeatureBinding.inflate(layoutInflater).apply {
                    featureLabel.text = it.label
                    featuresContainer.addView(root)
                }
            }
            variantFeaturesCollapsed.visibility = View.GONE
            variantFeaturesCollapsed.removeAllViews()
            variant.features.filter { !it.visible }.forEach {
                VariantFeatureBinding.inflate(layoutInflater).apply {
                    featureLabel.text = it.label
                    variantFeaturesCollapsed.addView(root)
                }
            }
            // The toggle appears only if at least one feature is hidden.
            featuresToggle.visibility = if (variant.features.any { !it.visible })
                View.VISIBLE
            else
                View.GONE
            // Each render resets to collapsed: the container was hidden above and the toggle is
            // unchecked here.
            featuresToggle.isChecked = false
            // Each click flips the collapsed container's visibility.
            featuresToggle.setOnClickListener {
                binding.variantCard.variantFeaturesCollapsed.let {
                    it.visibility = if (it.visibility == View.VISIBLE)
                        View.GONE
                    else
                        View.VISIBLE
                }

                // Tracking fires only when the list is expanded, not when it is collapsed. The
                // shared view model's flowType takes priority over the zone label.
                if (binding.variantCard.variantFeaturesCollapsed.visibility == View.VISIBLE) {
                    val variant: Variant = state.variant
                    trackingHelper.trackBundleInit(
                        requireContext(),
                        (arguments?.get("ad_id") as? Int)?.toString().orEmpty(),
                        sharedViewModel.flowType ?: variant.zone?.label.orEmpty()
                    )
                }
            }
        }
    }

    /**
     * Sets the activated state that bindVariantCard uses to mark a discounted card.
     */
    private fun View.setDiscounted(value: Boolean) {
        isActivated = value
    }

    /**
     * Sets the selected state that bindVariantCard uses to mark a premium card.
     */
    private fun ViewGroup.setNewPremium(value: Boolean) {
        isSelected = value
    }

    /**
     * Only BUSINESS and PREMIUM have a radio button; any other type throws.
     */
    @IdRes
    private fun radioIdFor(type: VariantType) = when (type) {
        VariantType.BUSINESS -> ViewIds.business_variant_option
        VariantType.PREMIUM -> ViewIds.premium_variant_option
        else -> throw IllegalStateException("Incorrect variant type")
    }

    /**
     * Same two-type restriction as radioIdFor; any other type throws.
     */
    @StringRes
    private fun titleResFor(type: VariantType) = when (type) {
        VariantType.BUSINESS -> MonetizationStrings.business_variant_title
        VariantType.PREMIUM -> MonetizationStrings.premium_variant_title
        else -> throw IllegalStateException("Incorrect variant type")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = getString(MonetizationStrings.multipay_activate_title)
        // Content stays hidden until the first Success state makes it visible.
        binding.content.visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // attach again when it is recreated.
        viewModel.state.observe(viewLifecycleOwner, ::render)
        viewModel.events.observe(viewLifecycleOwner, ::onEvent)
    }

    companion object {

        fun newInstance(
            packetId: String,
            adId: Int,
            zoneId: String? = null,
            isNewAd: Boolean = false
        ): SingleVariantFragment {
            return SingleVariantFragment().apply {
                // ad_id is later read back as an Int and is_new_ad as a Boolean, so these value
                // types must stay as they are.
                arguments = bundleOf(
                    "packet_id" to packetId,
                    "ad_id" to adId,
                    "zone_id" to zoneId,
                    "is_new_ad" to isNewAd
                )
            }
        }
    }
}

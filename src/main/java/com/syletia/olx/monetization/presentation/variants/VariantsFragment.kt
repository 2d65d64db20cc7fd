/*
 * Fragment that lets the user pick a package variant: it observes the view model's UiState and
 * UiEvent streams and turns each state into visibility and text on the loading view, capacity
 * chips, type selector, variant card, suggestion card and choose button. Each user action (chip
 * tap, type radio change, suggestion button, zone or categories link, choose button) calls back
 * into VariantsViewModel, which answers with a new state or a one-shot event. Events either
 * replace the parent's fragment container with a back-stack entry or show a dialog. The arguments
 * bundle written by the companion factories is read back here for the ad id and new-ad flag, which
 * feed navigation and the injected trackingHelper.
 */
package com.syletia.olx.monetization.presentation.variants

import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravia.common.extensions.viewBinding
import com.norravia.common.util.BundleTracker
import com.norravia.ui.common.SpacingItemDecoration
import com.syletia.olx.monetization.LayoutIds
import com.syletia.olx.monetization.MonetizationDimenIds
import com.syletia.olx.monetization.MonetizationStrings
import com.syletia.olx.monetization.ViewIds
import com.syletia.olx.monetization.data.model.NetworkException
import com.syletia.olx.monetization.data.model.VariantType
import com.syletia.olx.monetization.databinding.VariantFeatureBinding
import com.syletia.olx.monetization.databinding.VariantsFragmentBinding
import com.syletia.olx.monetization.presentation.MonetizationSharedViewModel
import com.syletia.olx.monetization.presentation.common.TitleDelegate
import com.syletia.olx.monetization.presentation.common.setTextOrHide
import com.syletia.olx.monetization.presentation.common.showErrorSnackbar
import com.syletia.olx.monetization.presentation.common.showUpdateRequiredAlert
import com.syletia.olx.monetization.presentation.pricings.PayFragment
import com.syletia.olx.monetization.presentation.payment.VasesFragment
import com.syletia.olx.monetization.presentation.variants.VariantsViewModel.UiEvent
import com.syletia.olx.monetization.presentation.variants.VariantsViewModel.UiState
import com.syletia.olx.monetization.presentation.zones.ChangeZoneFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
internal class VariantsFragment : Hilt_VariantsFragment(LayoutIds.variantsFragment) {

    private val binding by viewBinding(VariantsFragmentBinding::bind)
    private val viewModel: VariantsViewModel by viewModels()
    private val titleHolder = TitleDelegate()
    /**
     * Writes go through titleHolder's delegate, and onViewCreated assigns it once.
     */
    private var title: String by titleHolder
    /**
     * Scoped to the host activity through activityViewModels, so its tracking source and page
     * values are the ones shared with the activity's other fragments.
     */
    private val sharedViewModel: MonetizationSharedViewModel by activityViewModels()

    companion object {

        // The packet id list keeps order and drops a null second id, so ("a", secondPacketId =
        // null) gives ["a"] and ("a", secondPacketId = "b") gives ["a", "b"].
        fun newInstance(
            packetId: String,
            adId: Int? = null,
            zoneId: String? = null,
            secondPacketId: String? = null,
            isNewAd: Boolean = false,
        ) = newInstanceWithPacketIds(
            listOf(packetId, secondPacketId).filterNotNull(),
            adId,
            zoneId,
            isNewAd,
        )

        fun newInstanceWithPacketIds(
            packetIds: List<String>,
            adId: Int? = null,
            zoneId: String? = null,
            isNewAd: Boolean = false,
        ) = VariantsFragment().apply {
            // These string keys are read back with arguments?.get, so renaming one here silently
            // turns the later read into null or false. A null adId or zoneId is stored as a null
            // entry.
            arguments = bundleOf(
                "packet_ids" to packetIds,
                "ad_id" to adId,
                "zone_id" to zoneId,
                "is_new_ad" to isNewAd,
            )
        }
    }

    @Inject
    lateinit var trackingHelper: BundleTracker

    // A discounted card is shown in the activated state.
    private var View.isDiscounted: Boolean
        get() = isActivated
        set(value) {
            isActivated = value
        }

    /**
     * Inverse of variantTypeToResId for the three type radio buttons; any other id, including -1
     * from a cleared group, throws IllegalStateException.
     */
    private fun VariantType.Companion.variantTypeFromResId(resId: Int): VariantType =
        when (resId) {
            ViewIds.businessType -> VariantType.BUSINESS
            ViewIds.premiumType -> VariantType.PREMIUM
            ViewIds.megaType -> VariantType.MEGA
            else -> error("Unsupported resId")
        }

    /**
     * The when covers every VariantType constant without an else, so adding a constant stops
     * compilation until it gets a button id here.
     */
    private fun variantTypeToResId(type: VariantType) =
        when (type) {
            VariantType.BUSINESS -> ViewIds.businessType
            VariantType.PREMIUM -> ViewIds.premiumType
            VariantType.MEGA -> ViewIds.megaType
        }

    /**
     * Yields false when there are no arguments or the stored value is not a Boolean.
     */
    private fun isNewAd() = arguments?.get("is_new_ad") as? Boolean ?: false

    private fun onEvent(event: UiEvent) {
        when (event) {
            is UiEvent.GoToPay -> {
                // Each navigation replaces the container and is added to the back stack, so
                // pressing back returns to this fragment. Only the chosen variant id is passed, as
                // a one-element list.
                parentFragmentManager.beginTransaction()
                    .replace(
                        ViewIds.fragmentContainer,
                        PayFragment.newInstance(
                            listOf(event.variantId),
                            zoneId = event.zoneId,
                            isNewAd = isNewAd(),
                        ),
                    )
                    .addToBackStack(null)
                    .commit()
            }

            is UiEvent.GoToVases -> {
                parentFragmentManager.beginTransaction()
                    .replace(
                        ViewIds.fragmentContainer,
                        VasesFragment.newInstance(
                            adId = event.adId,
                            zoneId = event.zoneId,
                            variantId = event.variantId,
                            isNewAd = isNewAd(),
                        ),
                    )
                    .addToBackStack(null)
                    .commit()
            }

            is UiEvent.ShowCategoriesForVariant -> {
                DescriptionsDialogFragment.newInstance(
                    name = event.packetName,
                    descriptions = event.descriptions,
                ).show(parentFragmentManager, "descriptions_dialog")
            }

            is UiEvent.GoToZoneChange -> {
                // The zone change screen receives both packet ids, the ad and the current zone,
                // and the same zone id and label are then reported through trackBundleError.
                parentFragmentManager.beginTransaction()
                    .replace(
                        ViewIds.fragmentContainer,
                        ChangeZoneFragment.newInstance(
                            event.packetId,
                            event.adId,
                            event.megaPacketId,
                            event.zoneId,
                            event.zoneLabel,
                        ),
                    )
                    .addToBackStack(null)
                    .commit()

                trackingHelper.trackBundleError(
                    requireContext(),
                    event.zoneId,
                    event.zoneLabel,
                )
            }
        }
    }

    /**
     * Loading hides content, Success shows and fills it, and Error only hides the spinner, so
     * content from an earlier Success stays visible under the alert or snackbar.
     */
    private fun render(state: UiState) {
        when (state) {
            is UiState.Loading -> {
                binding.loading.visibility = View.VISIBLE
                binding.content.visibility = View.GONE
            }

            is UiState.Success -> {
                binding.loading.visibility = View.GONE
                binding.content.visibility = View.VISIBLE
                binding.adTitle.setTextOrHide(state.adTitle)
                // Chips are refreshed first. The remaining binders each read the same Success
                // snapshot and reset their own listeners, so their order does not affect the
                // result.
                scrollToSelectedCapacity(state)
                bindVariantTypes(state)
                bindVariantCard(state)
                bindSuggestion(state)
                bindChooseCta(state)
            }

            is UiState.Error -> {
                binding.loading.visibility = View.GONE

                // UnprocessableEntity gets the update-required alert; every other error goes to
                // the error snackbar.
                if (state.error is NetworkException.UnprocessableEntity) {
                    showUpdateRequiredAlert()
                } else {
                    showErrorSnackbar(state.error)
                }
            }
        }
    }

    /**
     * Feeds the chip adapter the capacity list and the selected one, then scrolls only when the
     * selected chip is not fully on screen. For example, with chips 2..5 fully visible, position 7
     * scrolls and position 3 does not.
     */
    private fun scrollToSelectedCapacity(state: UiState.Success) {
        binding.capacitiesList.apply {
            (adapter as ChipAdapter).updateItems(
                state.capacities,
                state.capacity,
            )
            val layoutManager = layoutManager as LinearLayoutManager
            val position = state.capacities.indexOf(state.capacity)
            val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()

            if (position !in firstVisible..lastVisible) {
                layoutManager.scrollToPosition(position)
            }
        }
    }

    /**
     * Sets the duration label and the price-bearing CTA. The click listener is replaced on every
     * Success render, so it always captures the latest state's variant and zone.
     */
    private fun bindChooseCta(state: UiState.Success) {
        val variant = state.variant
        val titleText = variant?.let { getString(MonetizationStrings.variantDuration, it.duration) }

        binding.durationLabel.setTextOrHide(titleText)

        // The discounted price wins. With discountedPrice "80" and price "100" the button shows
        // "80", and with no variant both are null, so the button is disabled with the generic
        // label.
        val price = variant?.discountedPrice ?: variant?.price

        binding.chooseCta.isEnabled = price != null
        binding.chooseCta.text = price?.let {
            getString(MonetizationStrings.chooseVariantWithPrice, price)
        } ?: getString(MonetizationStrings.chooseVariant)
        binding.chooseCta.setOnClickListener {
            trackingHelper.trackBundleSelection(
                requireContext(),
                price.orEmpty(),
                state.variant?.zone?.id.orEmpty(),
                state.variant?.zone?.label.orEmpty(),
            )

            val adId = arguments?.get("ad_id") as? Int
            val zoneId = state.variant?.zone?.id
            val zoneName = state.variant?.zone?.label
            // The tracked package type comes from the radio button currently checked rather than
            // from state.type. When none is checked it is null and is sent as an empty string.
            val packageType = when (binding.variantTypeSelector.checkedRadioButtonId) {
                ViewIds.businessType -> "package_basic"
                ViewIds.premiumType -> "package_premium"
                ViewIds.megaType -> "megapackage"
                else -> null
            }

            trackingHelper.trackBundleDetails(
                requireContext(),
                adId?.toString().orEmpty(),
                zoneId.orEmpty(),
                zoneName.orEmpty(),
                packageType.orEmpty(),
                "nnl",
            )

            // Tracking of selection and details happens before goToPay, whose GoToPay or GoToVases
            // event then drives navigation through onEvent.
            viewModel.goToPay()
        }
    }

    private fun bindSuggestion(state: UiState.Success) {
        val suggestedVariant = state.suggestedVariant

        // The card is hidden whenever the state has no suggestion; its texts and listener are only
        // rebound when there is one.
        binding.suggestionCard.isVisible = suggestedVariant != null

        if (suggestedVariant != null) {
            binding.suggestionTitle.text =
                getString(MonetizationStrings.suggestionTitle, suggestedVariant.capacity)
            binding.suggestionSubtitle.text =
                getString(
                    MonetizationStrings.suggestionSubtitle,
                    suggestedVariant.availableCapacities.joinToString(", "),
                )
            binding.suggestionCta.text =
                getString(MonetizationStrings.suggestionCta, suggestedVariant.ctaCapacity)
            // The button asks for the suggestion's ctaCapacity, which comes back as a new Success
            // state and moves the selected chip.
            binding.suggestionCta.setOnClickListener {
                viewModel.changeCapacity(suggestedVariant.ctaCapacity)
            }
        }
    }

    private fun bindVariantTypes(state: UiState.Success) {
        binding.businessType.isVisible = state.isTypeBusinessShown
        binding.premiumType.isVisible = state.isTypePremiumShown
        binding.megaType.isVisible = state.isTypeMegaShown

        binding.variantTypeSelector.apply {
            // The selector is shown only when more than one type is offered; with business and
            // premium shown the count is 2 and it appears, with only mega it is hidden though
            // still checked.
            isVisible =
                listOf(
                    state.isTypeBusinessShown,
                    state.isTypePremiumShown,
                    state.isTypeMegaShown,
                ).count { it } > 1
            // check runs while the listener from the previous render is still attached, and
            // RadioGroup fires that listener when the checked id changes, so changeType can be
            // called with the state's own type.
            check(variantTypeToResId(state.type))
            setOnCheckedChangeListener { _, checkedId ->
                viewModel.changeType(VariantType.variantTypeFromResId(checkedId))
            }
        }
    }

    private fun bindVariantCard(state: UiState.Success) {
        val variant = state.variant

        binding.variantCard.variantCard.apply {
            isVisible = variant != null
            // Reads state.variant again rather than the local copy; both are the same value, so a
            // null variant also clears the discounted look.
            isDiscounted = state.variant?.discountedPrice != null
        }

        if (variant != null) {
            binding.variantCard.variantOriginalPrice.isVisible = variant.discountedPrice != null
            if (variant.discountedPrice != null) {
                binding.variantCard.variantPrice.text = variant.discountedPrice
                // The builder starts empty, so start is 0 and the strikethrough covers exactly the
                // appended original price.
                binding.variantCard.variantOriginalPrice.text =
                    SpannedString(
                        SpannableStringBuilder().apply {
                            val span = StrikethroughSpan()
                            val start = length
                            append(variant.price)
                            setSpan(
                                span,
                                start,
                                length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                            )
                        },
                    )
            } else {
                binding.variantCard.variantPrice.text = variant.price
            }

            binding.variantCard.variantDiscountPercent.setTextOrHide(
                variant.discountPercentage,
            )
            // The discounted unit price is preferred over the regular one, mirroring the price
            // choice for the CTA.
            binding.variantCard.variantUnitPrice.text =
                getString(
                    MonetizationStrings.variantUnitPrice,
                    variant.priceUnitDiscounted ?: variant.priceUnit,
                )
            binding.variantCard.variantCategories.apply {
                // The flags are taken from variantZone's paint with underline added, not from this
                // view's own flags.
                paintFlags = binding.variantCard.variantZone.paintFlags or
                    Paint.UNDERLINE_TEXT_FLAG
                isVisible = state.showCategoriesLink
                setOnClickListener { viewModel.showCategories() }
            }

            binding.variantCard.variantZone.apply {
                isVisible = state.showZone
                text = getString(MonetizationStrings.variantZone, variant.zone?.label)
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                setOnClickListener { viewModel.changeZone() }
            }
            // Visible-flagged features go to the expanded list and the rest to the collapsed list.
            // Both containers are emptied first, because each Success render inflates rows again
            // and would otherwise duplicate them.
            binding.variantCard.variantFeaturesExpanded.apply {
                removeAllViews()
                variant.features
                    .filter {
                        it.visible
                    }.forEach { feature ->
                        VariantFeatureBinding.inflate(layoutInflater).apply {
                            featureLabel.text = feature.label
                            addView(this.root)
                        }
                    }
            }

            binding.variantCard.variantFeaturesCollapsed.apply {
                // Each render collapses the hidden features, matching the toggle being reset to
                // unchecked below.
                isVisible = false
                removeAllViews()
                variant.features
                    .filterNot {
                        it.visible
                    }.forEach { feature ->
                        VariantFeatureBinding.inflate(layoutInflater).apply {
                            featureLabel.text = feature.label
                            addView(this.root)
                        }
                    }
            }

            binding.variantCard.featuresToggle.apply {
                // The toggle is shown only when at least one feature is not flagged visible.
                isVisible = variant.features.any { !it.visible }
                isChecked = false
                // The click flips the collapsed list; only the opening flip is reported, with the
                // ad id, the shared tracking source and the zone label.
                setOnClickListener {
                    binding.variantCard.variantFeaturesCollapsed.isVisible =
                        !binding.variantCard.variantFeaturesCollapsed.isVisible
                    if (binding.variantCard.variantFeaturesCollapsed.isVisible) {
                        val adId = arguments?.get("ad_id") as? Int

                        trackingHelper.trackBundlePurchase(
                            requireContext(),
                            adId?.toString().orEmpty(),
                            sharedViewModel.trackingSource(),
                            variant.zone?.label.orEmpty(),
                            null,
                        )
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so render
        // and onEvent only touch the binding while it exists.
        viewModel.state.observe(viewLifecycleOwner, Observer(::render))
        viewModel.events.observe(viewLifecycleOwner, Observer(::onEvent))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        title = getString(MonetizationStrings.multipayVariantsTitle)
        // Capacity chips scroll horizontally with right spacing after each item, and a chip tap
        // asks the view model to change capacity.
        binding.capacitiesList.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false,
            )
            addItemDecoration(
                SpacingItemDecoration(
                    rightSpacing = binding.capacitiesList.resources.getDimensionPixelSize(
                        MonetizationDimenIds.firstDimenId,
                    ),
                ),
            )
            adapter = ChipAdapter {
                viewModel.changeCapacity(it)
            }
        }

        // Content stays hidden until the first Success state, so only the loading area shows
        // before data arrives.
        binding.content.visibility = View.GONE

        val adId = arguments?.get("ad_id") as? Int

        // Initial tracking runs only when no ad id was passed, using the shared view model's
        // initial source and page.
        if (adId == null) {
            trackingHelper.trackBundleInit(
                requireContext(),
                sharedViewModel.initTrackingSource(),
                sharedViewModel.initTrackingPage(),
            )
        }
    }

    /**
     * Public entry for code outside this class to hand a newly chosen zone to the view model,
     * which then emits a fresh state.
     */
    fun onZoneChanged(zoneId: String) {
        viewModel.setZoneId(zoneId)
    }
}

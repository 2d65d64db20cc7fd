/*
 * Shows the paid extras available for an ad, lets the user pick some, and then moves on to payment
 * or to a confirmation screen. VasesViewModel drives the screen. onViewCreated connects the list
 * adapter and the buttons to view-model callbacks. onActivityCreated subscribes to the view
 * model's state and navigation events. render turns each state into view visibility and button
 * text, and onEvent performs the fragment or activity navigation. newInstance packs the arguments
 * into a bundle, and this class reads back only the new-ad flag, which it hands to both follow-up
 * screens.
 */
package com.syletia.olx.monetization.presentation.payment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.text.parseAsHtml
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.norravia.common.extensions.viewBinding
import com.norravia.common.util.BundleTracker
import com.norravia.ui.common.BottomSpacingDecoration
import com.syletia.olx.monetization.LayoutIds
import com.syletia.olx.monetization.MonetizationDimenIds
import com.syletia.olx.monetization.MonetizationStrings
import com.syletia.olx.monetization.ViewIds
import com.syletia.olx.monetization.databinding.VasesFragmentBinding
import com.syletia.olx.monetization.presentation.MonetizationSharedViewModel
import com.syletia.olx.monetization.presentation.common.TitleDelegate
import com.syletia.olx.monetization.presentation.common.showErrorSnackbar
import com.syletia.olx.monetization.presentation.confirmation.TransactionStatusActivity
import com.syletia.olx.monetization.presentation.pricings.PayFragment
import java.util.Locale
import javax.inject.Inject

class VasesFragment : BaseFragment(LayoutIds.vases_fragment) {

    @Inject
    lateinit var trackingHelper: BundleTracker

    @Inject
    lateinit var locale: Locale

    private val viewModel: VasesViewModel by viewModels()

    private val binding: VasesFragmentBinding by viewBinding(VasesFragmentBinding::bind)

    private val sharedViewModel: MonetizationSharedViewModel by activityViewModels()

    private val titleDelegate = TitleDelegate()
    private var title: String by titleDelegate

    /**
     * Read from the arguments on every access; it falls back to false when there are no arguments
     * or the stored value is not a Boolean.
     */
    private val isNewAd
        get() = arguments?.get(ARG_IS_NEW_AD) as? Boolean ?: false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = getString(MonetizationStrings.multipay_promote_ad_title)

        binding.vasList.run {
            addItemDecoration(BottomSpacingDecoration(resources.getDimensionPixelSize(MonetizationDimenIds.firstDimenId)))
            // The adapter reports selection changes to the view model. render later casts the list
            // adapter back to VasAdapter, so this assignment must happen before any Data state is
            // rendered.
            adapter = VasAdapter(
                locale = locale,

                onSelectionChanged = { viewModel.onSelectionChanged(it) }
            )
        }
        binding.chooseBtn.setOnClickListener { viewModel.onChooseClicked() }

        // The warning string contains HTML markup, which is parsed into styled text instead of
        // being shown literally.
        binding.expirationWarningMessage.text =
            getString(MonetizationStrings.multipay_ad_expiration_warning).parseAsHtml()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner ties both subscriptions to the view, so callbacks stop
        // once the view is destroyed and the binding is no longer touched.
        viewModel.state.observe(viewLifecycleOwner) {
            render(it)
        }
        viewModel.navigationEvents.observe(viewLifecycleOwner) { onEvent(it) }
    }

    private fun onEvent(event: VasesViewModel.UiEvent) {
        when (event) {
            is VasesViewModel.UiEvent.GoToPay -> {
                // Tracking runs before the transaction and reads the current state to find out
                // which products are selected.
                trackSelection(event)
                // Replacing the container and adding the transaction to the back stack means
                // pressing back returns the user to this list.
                parentFragmentManager.beginTransaction()
                    .replace(
                        ViewIds.fragment_container,
                        PayFragment.newInstance(
                            event.products,
                            event.adId,
                            event.zoneId,
                            isNewAd
                        )
                    )
                    .addToBackStack(null)
                    .commit()
            }
            is VasesViewModel.UiEvent.GoToConfirmation -> if (!parentFragmentManager.isStateSaved) {

                // The confirmation activity is started only while the fragment manager has not
                // saved its state; otherwise this event starts nothing.
                TransactionStatusActivity.startWithTitle(
                    requireContext(),
                    this@VasesFragment.getString(event.title),
                    event.adId,
                    isNewAd
                )
            }
        }
    }

    private fun render(state: VasesViewModel.UiState) {
        when (state) {
            VasesViewModel.UiState.Loading -> {
                binding.loading.isVisible = true
                // While loading, the whole content group is hidden behind the progress indicator.
                binding.contentGroup.isVisible = false
            }
            is VasesViewModel.UiState.Data -> {
                binding.loading.isVisible = false
                binding.contentGroup.isVisible = true
                (binding.vasList.adapter as VasAdapter).submitData(
                    state.data,
                    state.selectedProducts
                )
                binding.expirationWarningBanner.isVisible = state.isExpirationWarningShown
                // The label includes the total price only when the button is enabled; a disabled
                // button shows the plain label.
                binding.chooseBtn.text = if (state.isCtaEnabled) {
                    getString(MonetizationStrings.multipay_choose_with_price, state.totalPrice)
                } else {
                    getString(MonetizationStrings.multipay_choose)
                }
                binding.chooseBtn.isEnabled = state.isCtaEnabled

                binding.skipBtn.isVisible = state.canSkip
                // The listener is set again on every Data render. Its result comes back as a
                // navigation event through onEvent, not directly from this call.
                binding.skipBtn.setOnClickListener {
                    viewModel.openPaymentOrConfirmation()
                }
            }
            is VasesViewModel.UiState.Error -> {
                // In the error case only the spinner is hidden, and the content group keeps its
                // previous visibility, so data shown earlier stays on screen under the snackbar.
                binding.loading.isVisible = false
                showErrorSnackbar(state.error)
            }
        }
    }

    private fun trackSelection(event: VasesViewModel.UiEvent.GoToPay) {
        val state = viewModel.state.value
        // If the state is not Data, for example null or Loading, nothing is tracked, but the
        // payment navigation in onEvent still happens.
        if (state is VasesViewModel.UiState.Data) {

            val selectedProducts = state.selectedProducts
            // One price per selected product, in selection order.
            val priceList = selectedProducts.map { it.price.amount.toString() }
            // The price list and the count both come from the same selection. For example, two
            // selected products give a two-entry price list and a count of "2".
            trackingHelper.trackBundleConfirmed(
                requireContext(),
                event.adId.toString(),
                event.zoneId,
                sharedViewModel.source,
                priceList,
                selectedProducts.size.toString(),
                sharedViewModel.isBundleSelected()
            )
        }
    }

    companion object {
        private const val ARG_AD_ID = "ad_id"
        private const val ARG_ZONE_ID = "zone_id"
        private const val ARG_VARIANT_ID = "variant_id"
        private const val ARG_CAN_SKIP = "can_skip"
        private const val ARG_IS_NEW_AD = "is_new_ad"

        /**
         * The zone and variant ids are optional; when they are omitted they are stored in the
         * bundle as null values, and both flags default to false.
         */
        fun newInstance(
            adId: Int,
            zoneId: String? = null,
            variantId: String? = null,
            canSkip: Boolean = false,
            isNewAd: Boolean = false
        ): VasesFragment = VasesFragment().apply {
            arguments = bundleOf(
                ARG_AD_ID to adId,
                ARG_ZONE_ID to zoneId,
                ARG_VARIANT_ID to variantId,
                ARG_CAN_SKIP to canSkip,
                ARG_IS_NEW_AD to isNewAd
            )
        }
    }
}

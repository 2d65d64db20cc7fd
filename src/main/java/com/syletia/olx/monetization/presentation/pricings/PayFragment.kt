/*
 * Shows the payment screen for a set of products and turns the view model's LiveData streams into
 * views. Each section rebuilds itself on every emission: the product list, the provider lists,
 * promo points, the price button, the QIWI phone banner and the invoice banner. The overall state
 * observer comes first, and only its success branch subscribes the section observers and wires the
 * submit button. Transaction results then either open a URL, open the status activity and finish
 * the host, or report a failure. Each outcome is tracked through the bundle tracker using the ad
 * and zone arguments set by newInstance.
 */
package com.syletia.olx.monetization.presentation.pricings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.strikeThrough
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.R
import com.norravia.common.extensions.viewBinding
import com.norravia.common.util.BundleTracker
import com.syletia.olx.monetization.LayoutIds
import com.syletia.olx.monetization.MonetizationStrings
import com.syletia.olx.monetization.databinding.PayFragmentBinding
import com.syletia.olx.monetization.databinding.ProductItemBinding
import com.syletia.olx.monetization.databinding.ProviderItemBinding
import com.syletia.olx.monetization.domain.model.InvoiceType
import com.syletia.olx.monetization.domain.model.formatAltCompanyName
import com.syletia.olx.monetization.domain.model.formatCompanyName
import com.syletia.olx.monetization.domain.model.formatDoubleCompanyName
import com.syletia.olx.monetization.presentation.MonetizationSharedViewModel
import com.syletia.olx.monetization.presentation.common.TitleDelegate
import com.syletia.olx.monetization.presentation.common.result.Result2
import com.syletia.olx.monetization.presentation.common.setTextOrHide
import com.syletia.olx.monetization.presentation.common.showErrorSnackbar
import com.syletia.olx.monetization.presentation.confirmation.TransactionStatusActivity
import com.syletia.olx.monetization.presentation.invoice.viewmodel.NavigationViewModel
import com.syletia.olx.monetization.presentation.pricings.viewmodel.PayViewModel
import com.syletia.olx.monetization.util.CustomTabsLauncher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PayFragment : Hilt_PayFragment(LayoutIds.pay_fragment) {
    /**
     * The binding is created from the fragment's view through the viewBinding delegate, so it
     * should only be read while that view exists.
     */
    private val bindingDelegate = viewBinding { PayFragmentBinding.bind(it) }
    private val binding by bindingDelegate

    private val payViewModel by viewModels<PayViewModel>()
    private val sharedViewModel by activityViewModels<MonetizationSharedViewModel>()
    private val invoiceStatusViewModel by activityViewModels<NavigationViewModel>()

    @Inject
    lateinit var trackingHelper: BundleTracker

    /**
     * Holds the watcher added on the previous QIWI state, so each new state can remove it before
     * adding its own; otherwise watchers would pile up on the same EditText.
     */
    private var phoneWatcher: TextWatcher? = null

    private val titleDelegate = TitleDelegate()
    /**
     * Assigning this property goes through titleDelegate.
     */
    private var title by titleDelegate

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        title = getString(MonetizationStrings.multipay_pay_title)

        styleCountryPrefix()
    }

    /**
     * Observed with viewLifecycleOwner, so this subscription ends with the view while the fragment
     * instance lives on.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        payViewModel.state.observe(viewLifecycleOwner, stateObserver)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 2742 with RESULT_OK reloads the invoice; other codes and cancelled
        // results are ignored.
        if (requestCode == 2742 && resultCode == Activity.RESULT_OK) {
            payViewModel.refreshInvoice()
        }
    }

    /**
     * Each observer is a lazy singleton, so every Success emission passes the same instance and
     * the same owner to observe, and LiveData ignores that repeated pair instead of adding
     * duplicate subscriptions.
     */
    private val stateObserver by lazy { Observer<Result2<Any>> {
        when (it) {
            is Result2.Idle -> {
                binding.loading.isVisible = true
                binding.contentContainer.isVisible = false
            }
            is Result2.Success -> {
                // Wired here and not in onViewCreated, so the button does nothing until the first
                // successful load.
                setSubmitButton()

                binding.loading.isVisible = false
                binding.contentContainer.isVisible = true

                // Observers are bound to the fragment lifecycle, not the view lifecycle
                payViewModel.title.observe(this, adInfoObserver)
                payViewModel.promoPoints.observe(this, promoPointsObserver)
                payViewModel.products.observe(this, productsObserver)
                payViewModel.paymentProviders.observe(this, paymentProvidersObserver)
                payViewModel.restProviders.observe(this, payRestProvidersObserver)
                payViewModel.priceState.observe(this, finalPriceObserver)
                payViewModel.transactionState.observe(this, transactionObserver)
                payViewModel.qiwiWalletState.observe(this, qiwiWalletObserver)
                payViewModel.invoiceState.observe(this, invoiceObserver)

                invoiceStatusViewModel.events.observe(this, invoiceStatusObserver)
            }
            is Result2.Failure -> {
                // On failure the loader is hidden but the content stays hidden, leaving only the
                // snackbar.
                binding.loading.isVisible = false

                showErrorSnackbar(it.error)
            }
        }
    } }

    private val adInfoObserver by lazy { Observer<String?> {
        // A null title hides the view; any other value, including an empty string, keeps it
        // visible.
        binding.payAdTitle.isVisible = it != null
        binding.payAdTitle.text = it
    } }

    /**
     * A null value hides the whole promo block; the listeners below are reassigned on every
     * emission, and both the row and the switch call the same toggle.
     */
    private val promoPointsObserver by lazy { Observer<PayViewModel.PromoPoints?> {
        binding.promoPointsContainer.container.isVisible = it != null

        it?.let { promoPoints ->
            binding.promoPointsContainer.run {
                promoPointsItem.isSelected = promoPoints.isSelected
                pointsSwitch.isChecked = promoPoints.isSelected

                pointsApplied.text =
                    getString(
                        MonetizationStrings.points_applied,
                        promoPoints.applied,
                    )

                pointsAvailable.text =
                    getString(
                        MonetizationStrings.points_available,
                        promoPoints.available,
                    )

                // The warning is shown only while points are selected, and then only if
                // setTextOrHide has text to show.
                if (promoPoints.isSelected) {
                    pointsWarning.setTextOrHide(promoPoints.warning)
                } else {
                    pointsWarning.isVisible = false
                }

                promoPointsItem.setOnClickListener { payViewModel.togglePromoPoints() }
                pointsSwitch.setOnClickListener { payViewModel.togglePromoPoints() }
            }
        }
    } }

    /**
     * The container is cleared and refilled on every emission, so views follow list order and an
     * empty list leaves it blank.
     */
    private val productsObserver by lazy { Observer<List<PayViewModel.ProductInfo>> { products ->
        binding.actionsContainer.removeAllViews()

        products.forEach { product ->
            ProductItemBinding.inflate(layoutInflater, binding.actionsContainer, false)
                .run {
                    setTitleText(productTitle, product.title)

                    productSubtitle.setTextOrHide(product.subtitle)

                    // When an old price is present, it is shown as the price, and the plain price
                    // moves to the struck-through regular price below. For example, old price
                    // "80" with price "100" shows "80" and a struck-out "100". Without an
                    // old price, only the price is shown and the regular price is hidden.
                    productPrice.text = product.oldPrice ?: product.price

                    productRegularPrice.setTextOrHide(
                        product.oldPrice?.let {
                            buildSpannedString {
                                strikeThrough {
                                    append(product.price)
                                }
                            }
                        },
                    )

                    // The discount, converted to Int, is passed both as the plural count and as
                    // the format argument; for example 3 gives getQuantityString(id, 3, 3). A null
                    // discount hides the view.
                    productCapacity.setTextOrHide(
                        product.discount?.toInt()?.let {
                            resources.getQuantityString(LayoutIds.secondLayoutId, it, it)
                        },
                    )

                    binding.actionsContainer.addView(root)
                }
        }
    } }

    private val paymentProvidersObserver by lazy { Observer<List<PayViewModel.Provider>> {
        // Hidden when the list is empty, but renderProviders still runs and clears any old rows.
        binding.pickPaymentMethodContainer.isVisible = it.isNotEmpty()

        renderProviders(it, binding.pickPaymentMethodContainer)
    } }

    private val payRestProvidersObserver by lazy { Observer<PayViewModel.RestProviders> {
        // Only the group's visibility depends on the providers; the label is formatted with
        // restPrice even when the group is hidden.
        binding.payTheRestGroup.isVisible = it.providers.isNotEmpty()

        binding.payTheRestLabel.text =
            getString(
                MonetizationStrings.pay_the_rest_label,
                it.restPrice,
            )

        renderProviders(it.providers, binding.payTheRestContainer)
    } }

    private val finalPriceObserver by lazy { Observer<PayViewModel.PriceState> {
        // submitButton.isEnabled is also set by the QIWI and invoice observers, so whichever of
        // the three emits last decides the button state.
        binding.submitButton.isEnabled = it.isCtaEnabled

        binding.submitButton.text =
            if (it.price == "{pay_by_points.pay_all}") {
                getString(MonetizationStrings.pay_all_with_points)
            } else {
                getString(
                    MonetizationStrings.pay_amount,
                    it.price,
                )
            }

        binding.warningInfoLabel.isVisible = it.isVisible
    } }

    /**
     * Idle shows the loader as the state observer does; each Success case hides it and then tracks
     * the outcome before navigating.
     */
    private val transactionObserver by lazy { Observer<Result2<PayViewModel.TransactionResult>> {
        when (it) {
            is Result2.Idle -> {
                binding.loading.isVisible = true
                binding.contentContainer.isVisible = false
            }
            is Result2.Success -> {
                binding.loading.isVisible = false
                when (val value = it.value) {
                    is PayViewModel.TransactionResult.Redirect -> {
                        val products = payViewModel.products.value
                        val price = products?.map { it.price }
                        // A missing or non-Int ad_id becomes 0, so tracking receives "0" rather
                        // than null.
                        val adId = arguments?.get("ad_id") as? Int ?: 0
                        val zoneId = arguments?.get("zone_id") as? String
                        // products?.size.toString() yields the text "null" when no product list
                        // has been emitted; price is then null as well.
                        trackingHelper.trackBundleCheckout(context = requireContext(), value.code.toString(), adId.toString(), zoneId, sharedViewModel.source, price, products?.size.toString(), sharedViewModel.trackingData)
                        CustomTabsLauncher.launchUrl(requireContext(), value.url)
                        // Content is shown again so the screen is usable when the user returns
                        // from the browser tab.
                        binding.contentContainer.isVisible = true
                    }

                    is PayViewModel.TransactionResult.Completed -> {
                        val adId = arguments?.get("ad_id") as? Int ?: 0
                        val zoneId = arguments?.get("zone_id") as? String
                        trackTransaction(value, adId, zoneId)
                        TransactionStatusActivity.startForTransaction(requireContext(), value.orderId, adId, zoneId, sharedViewModel.source, this.isNewAd)
                        // After a completed payment the host activity is finished, so the status
                        // activity is left on top.
                        requireActivity().finish()
                    }

                    is PayViewModel.TransactionResult.Failed -> {
                        val adId = arguments?.get("ad_id") as? Int ?: 0
                        val zoneId = arguments?.get("zone_id") as? String
                        trackingHelper.trackBundleResult(requireContext(), adId.toString(), zoneId, sharedViewModel.source, sharedViewModel.trackingData)
                        // On failure the status activity gets the error code in the slot that
                        // Completed fills with the order id, and the host activity stays open.
                        TransactionStatusActivity.startForTransaction(requireContext(), value.errorCode, adId, zoneId, sharedViewModel.source, this.isNewAd)
                        binding.contentContainer.isVisible = true
                    }
                }
            }
            is Result2.Failure -> {
                binding.loading.isVisible = false
                binding.contentContainer.isVisible = true
                // Unlike the Success branches, a missing ad_id stays null here instead of becoming
                // "0".
                val adIdIntegerString = (arguments?.get("ad_id") as? Int)?.toString()
                val zoneId = arguments?.get("zone_id") as? String
                trackingHelper.trackBundleResult(requireContext(), adIdIntegerString, zoneId, sharedViewModel.source, sharedViewModel.trackingData)
                showErrorSnackbar(it.error)
            }
        }
    } }

    private val qiwiWalletObserver by lazy { Observer<PayViewModel.QiwiWalletState> {
        binding.qiwiWalletBanner.container.isVisible = it.isVisible

        binding.submitButton.isEnabled = it.isCtaEnabled

        binding.qiwiWalletBanner.qiwiYourPhoneNumber.setTextOrHide(
            it.phoneNumber?.let {
                getString(
                    MonetizationStrings.qiwi_your_phone_number,
                    it,
                )
            },
        )

        val input =
            binding.qiwiWalletBanner.qiwiPhoneInput.apply {
                // The phone input shows only while the CTA is disabled.
                isVisible = !it.isCtaEnabled

                // The stored number is shown without its "+7" prefix, and the prefix is added back
                // on submit; the cursor then moves to the end.
                editText?.setText(it.phoneNumber?.removePrefix("+7"))

                editText?.let {
                    it.setSelection(it.length())
                }

                // The old watcher is removed only after setText, so it still fires for that change
                // and clears the error; the new watcher is attached afterwards.
                phoneWatcher?.let { editText?.removeTextChangedListener(it) }
                phoneWatcher =
                    object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                        ) = run {
                            // Any edit clears the field error before the text changes.
                            binding.qiwiWalletBanner.qiwiPhoneInput.error = null
                        }

                        override fun afterTextChanged(s: Editable?) = run {}

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int,
                        ) = run {}
                    }.also { editText?.addTextChangedListener(it) }
            }

        // Set after setText and the watcher swap, so the error from this state is not cleared by
        // the watcher reacting to the programmatic text change.
        binding.qiwiWalletBanner.qiwiPhoneInput.error = it.error

        binding.qiwiWalletBanner.qiwiButton.run {
            // The button reads change when a number exists and add otherwise.
            setText(
                if (it.phoneNumber != null) {
                    MonetizationStrings.qiwi_change_phone_number
                } else {
                    MonetizationStrings.qiwi_add_phone_number
                },
            )

            setOnClickListener {
                // With the input open, a blank entry is ignored and a non-blank one is sent as
                // "+7" followed by the typed digits; with it closed, the first click only reveals
                // and focuses the input.
                if (input.isVisible) {
                    binding.qiwiWalletBanner.qiwiPhoneInput.editText?.text
                        .toString()
                        .takeUnless { it.isBlank() }
                        ?.let { phone ->
                            payViewModel.onQiwiPhoneChange(
                                "+7" + phone,
                            )
                        }
                } else {
                    input.isVisible = true
                    binding.qiwiWalletBanner.qiwiPhoneInput.requestFocus()
                }
            }
        }

        // doOnLayout runs at once if the banner is already laid out, otherwise after its next
        // layout, so the scroll to the bottom uses the banner's final size.
        binding.qiwiWalletBanner.container
            .doOnLayout {
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }
    } }

    private val invoiceObserver by lazy { Observer<PayViewModel.InvoiceState> {
        binding.invoiceBanner.container.isVisible = it.isVisible

        binding.submitButton.isEnabled = it.isCtaEnabled

        binding.invoiceForm.isVisible = it.isFormVisible

        // A null invoice leaves the banner texts from the previous emission unchanged.
        it.invoice?.let { invoice ->
            binding.invoiceBanner.run {
                invoiceTitle.setText(
                    if (invoice.type == InvoiceType.PRIVATE) {
                        MonetizationStrings.invoice_type_private
                    } else {
                        MonetizationStrings.invoice_type_company
                    },
                )

                val personalData =
                    getString(
                        MonetizationStrings.invoice_personal_data,
                        invoice.firstName,
                        invoice.lastName,
                        invoice.address,
                        invoice.city,
                        invoice.email,
                        invoice.phone,
                    )

                // Any non-private type gets the personal block plus the formatted company name,
                // VAT number and registration number; private invoices show only the personal
                // block.
                invoiceData.text =
                    if (invoice.type != InvoiceType.PRIVATE) {
                        getString(
                            MonetizationStrings.invoice_company_data,
                            personalData,
                            formatCompanyName(invoice.companyName),
                            formatAltCompanyName(invoice.vatNo),
                            formatDoubleCompanyName(invoice.registrationNo),
                        )
                    } else {
                        personalData
                    }
            }
        }

        binding.invoiceBanner.container
            .doOnLayout {
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }

        binding.invoiceBanner.invoiceButton.setOnClickListener {
            payViewModel.onInvoiceFormOpened()
        }
    } }

    /**
     * Any navigation event reloads the invoice, whatever its content.
     */
    private val invoiceStatusObserver by lazy { Observer<NavigationViewModel.NavigationEvent> {
        payViewModel.refreshInvoice()
    } }

    /**
     * Shared by the main provider list and the pay-the-rest list; each call clears the given
     * container first, and a click on any row sends only the provider id to the view model.
     */
    private fun renderProviders(providers: List<PayViewModel.Provider>, container: ViewGroup) {
        container.run {
            removeAllViews()

            providers.forEach { provider ->
                ProviderItemBinding.inflate(layoutInflater, container, false)
                    .run {
                        icon.setImageResource(provider.icon.iconRes)
                        providerName.text = provider.name
                        providerBalance.setTextOrHide(provider.description)
                        providerItem.run {
                            isEnabled = provider.isEnabled
                            isSelected = provider.isSelected
                            setOnClickListener {
                                payViewModel.selectProvider(provider.id)
                            }
                        }
                        providerExtraInfo.isVisible = provider.isPromo

                        container.addView(root)
                    }
            }
        }
    }

    private fun setSubmitButton() {
        binding.submitButton.setOnClickListener {
            payViewModel.submitTransaction()
        }
    }

    /**
     * Looks up the prefix text view inside the Material text input layout by its library id,
     * stretches it to full height and centres it so the prefix lines up with the typed text.
     */
    private fun styleCountryPrefix() {
        binding.qiwiWalletBanner.qiwiPhoneInput.findViewById<AppCompatTextView>(R.id.textinput_prefix_text).run {
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )

            gravity = Gravity.CENTER
        }
    }

    companion object {
        /**
         * Arguments are stored under fixed keys that the fragment reads back with safe casts; a
         * null adId is stored as null and later read as 0 or null depending on the branch.
         */
        fun newInstance(
            productIds: List<String>,
            adId: Int? = null,
            zoneId: String? = null,
            isNewAd: Boolean = false,
        ) = PayFragment().apply {
            arguments =
                bundleOf(
                    "product_ids" to productIds,
                    "ad_id" to adId,
                    "zone_id" to zoneId,
                    "is_new_ad" to isNewAd,
                )
        }
    }

    /**
     * Absent or non-Boolean values fall back to false.
     */
    private val isNewAd: Boolean
        get() = arguments?.get("is_new_ad") as? Boolean ?: false

    /**
     * Text titles are used as given; resource titles are resolved with getString.
     */
    private fun setTitleText(titleView: TextView, title: PayViewModel.ProductTitle) {
        val text =
            when (title) {
                is PayViewModel.ProductTitle.Text -> title.value
                is PayViewModel.ProductTitle.ResourceTitle -> getString(title.resId)
            }

        titleView.text = text
    }

    /**
     * Same checkout tracking as the redirect case, but the order id is sent in place of the
     * redirect code.
     */
    private fun trackTransaction(value: PayViewModel.TransactionResult.Completed, adId: Int, zoneId: String?) {
        val products = payViewModel.products.value
        val price = products?.map { it.price }
        trackingHelper.trackBundleCheckout(context = requireContext(), value.orderId.toString(), adId.toString(), zoneId, sharedViewModel.source, price, products?.size.toString(), sharedViewModel.trackingData)
    }
}

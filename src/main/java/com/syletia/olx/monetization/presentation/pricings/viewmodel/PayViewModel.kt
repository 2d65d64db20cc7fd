/*
 * Drives a payment screen. It loads pricing data for an ad, keeps the user's choice of payment
 * provider and promo-points mode in currState, and derives every LiveData stream of the screen
 * from that choice. After pricings is set, initState builds the first currState and runs a fixed
 * chain of post* methods; togglePromoPoints and selectProvider change currState and rerun that
 * chain. Every post* method reads the active provider through selectedProvider, so the ids in
 * currState must match entries in pricings. Invoice and wallet-phone lookups run as cancellable
 * jobs, and their failures go to the shared state stream as a Failure.
 */
package com.syletia.olx.monetization.presentation.pricings.viewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.livedata.SingleLiveEvent
import com.syletia.olx.monetization.DrawableIds
import com.syletia.olx.monetization.MonetizationStrings
import com.syletia.olx.monetization.data.model.Pricing
import com.syletia.olx.monetization.data.model.VariantType
import com.syletia.olx.monetization.domain.model.Invoice
import com.syletia.olx.monetization.domain.model.InvoiceType
import com.syletia.olx.monetization.domain.model.isAltCompanyNameFilled
import com.syletia.olx.monetization.domain.model.isCompanyNameFilled
import com.syletia.olx.monetization.domain.model.isDoubleCompanyNameFilled
import com.syletia.olx.monetization.domain.usecase.GetInvoiceUseCase
import com.syletia.olx.monetization.domain.usecase.GetPhoneNumberUseCase
import com.syletia.olx.monetization.domain.usecase.GetPricingsUseCase
import com.syletia.olx.monetization.domain.usecase.PostPhoneNumberUseCase
import com.syletia.olx.monetization.domain.usecase.PostTransactionUseCase
import com.syletia.olx.monetization.presentation.common.result.Result2
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.syletia.olx.monetization.presentation.pricings.viewmodel.onQiwiPhoneChange as onQiwiPhoneChangeOf
import java.text.NumberFormat

/**
 * Several dependencies are internal rather than private, so code in the same module outside this
 * class can reach them.
 */
class PayViewModel(
    private val savedStateHandle: SavedStateHandle,
    internal val dispatchers: DispatcherProvider,
    internal val pricingsUseCase: GetPricingsUseCase,
    internal val postTransactionUseCase: PostTransactionUseCase,
    private val getPhoneNumberUseCase: GetPhoneNumberUseCase,
    internal val postPhoneNumberUseCase: PostPhoneNumberUseCase,
    private val getInvoiceUseCase: GetInvoiceUseCase,
    internal val numberFormat: NumberFormat,
) : ViewModel() {

    /**
     * Pricing payload for the ad. It must be assigned before initState or any post* call, since a
     * lateinit property throws when read unset.
     */
    internal lateinit var pricings: Pricing

    /**
     * Current selection state, always replaced by copy rather than mutated. It is first set by
     * initState, so calling togglePromoPoints or selectProvider before that throws.
     */
    internal lateinit var currState: ViewModelState

    /**
     * Created on first read through state or postError. Creating it posts Idle and starts the
     * pricing load, and lazy runs the block once per ViewModel.
     */
    internal val stateLiveData by lazy {
        MutableLiveData<Result2<Any>>().also {
            loadPricings(it)
        }
    }
    /**
     * Each of these streams is built by an initializer object passed to lazy, so it is created on
     * first access.
     */
    private val _productsInfo by lazy(ProductsInfoInitializer)
    private val _paymentProviders by lazy(PaymentProvidersInitializer)
    private val _payRestProviders by lazy(RestProvidersInitializer)
    private val _finalPrice by lazy(FinalPriceInitializer)
    /**
     * Carries the submit result; submitTransaction resets it to Idle before each attempt.
     */
    internal val transaction by lazy(TransactionInitializer)
    private val _title: MutableLiveData<String> = MutableLiveData()
    private val _promoPoints = MutableLiveData<PromoPoints?>(null)
    internal val qiwiWalletLiveData = MutableLiveData<QiwiWalletState>()
    private val _invoiceState = MutableLiveData<InvoiceState>()
    /**
     * Handles to the in-flight invoice and wallet-phone fetches, kept so that a newer request
     * cancels an older one before its result is posted.
     */
    private var invoiceJob: Job? = null
    private var qiwiJob: Job? = null

    val title: LiveData<String>
        get() = _title
    val priceState: LiveData<PriceState>
        get() = _finalPrice
    val invoiceState: LiveData<InvoiceState>
        get() = _invoiceState
    val restProviders: LiveData<RestProviders>
        get() = _payRestProviders
    val paymentProviders: LiveData<List<Provider>>
        get() = _paymentProviders
    val products: LiveData<List<ProductInfo>>
        get() = _productsInfo
    val promoPoints: LiveData<PromoPoints?>
        get() = _promoPoints
    val qiwiWalletState: LiveData<QiwiWalletState>
        get() = qiwiWalletLiveData
    val state: LiveData<Result2<Any>>
        get() = stateLiveData
    val transactionState: LiveData<Result2<TransactionResult>>
        get() = transaction

    /**
     * Resolves the active provider: from the regular list by selectedProviderId, or from the promo
     * list by selectedPromoProviderId when promo points are on. It throws IllegalAccessException
     * when the id has no match or the promo list is null, so callers rely on currState ids naming
     * a listed provider.
     */
    private val selectedProvider: Pricing.Providers.Provider
        get() = with(currState) {
            val provider = if (!promoPointsSelected) {
                pricings.providers.regular.firstOrNull { it.id == selectedProviderId }
            } else {
                pricings.providers.promoPoints?.firstOrNull { it.id == selectedPromoProviderId }
            }
            provider ?: throw IllegalAccessException("Selected provider does not exist!")
        }

    /**
     * Posts Idle first so observers see a reset before the load runs on the IO dispatcher.
     */
    private fun loadPricings(liveData: MutableLiveData<Result2<Any>>) {
        liveData.postValue(Result2.Idle)
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(dispatchers.io) { loadPricingsTask(liveData) }
    }

    /**
     * Delegates to loadPricingsOf with the same LiveData.
     */
    private suspend fun loadPricingsTask(liveData: MutableLiveData<Result2<Any>>) = loadPricingsOf(liveData)

    @Suppress("HardCodedStringLiteral")
    private fun updateTitle() = _title.postValue(pricings.ad?.title)

    /**
     * Wraps the throwable in an Exception before posting a Failure on the shared state stream.
     */
    private fun postError(error: Throwable){ stateLiveData.postValue(Result2.Failure(Exception(error))) }

    /**
     * If no invoice data is needed, the CTA follows provider.enabled. Otherwise the CTA stays
     * disabled while the invoice loads. A valid invoice shows its summary and enables the CTA. An
     * invalid one opens the form and keeps the CTA disabled.
     */
    private fun postInvoice() {
        // Read once up front, so the branch below and the CTA flag use the same provider.
        val provider = selectedProvider
        // Cancelling first keeps a slower earlier fetch from overwriting the state of the newly
        // selected provider.
        invoiceJob?.cancel()
        if (provider.invoiceDataRequired.not()) {
            _invoiceState.postValue(
                InvoiceState(
                    isVisible = false,
                    isCtaEnabled = provider.enabled,
                    isFormVisible = false
                )
            )
        } else {
            // Hides everything and disables the CTA while the invoice is fetched.
            _invoiceState.postValue(InvoiceState(isVisible = false, isCtaEnabled = false, isFormVisible = false))
            // The isActive check after the fetch drops a result whose job was cancelled in the
            // meantime. On success, the invoice's validity decides all three flags: a valid
            // invoice gives visible true, CTA true and form false, and an invalid one the reverse.
            // On failure only the error is posted, so the CTA stays disabled from the earlier
            // post.
            invoiceJob = viewModelScope.launch {
                @Suppress("UNCHECKED_CAST")
                getInvoiceUseCase.fetchInvoice().let { result ->
                    if (!isActive) return@launch
                    if (result.isSuccess) {
                        val invoice = result.getOrThrow()
                        _invoiceState.postValue(
                            InvoiceState(
                                isVisible = invoice.isInvoiceValid(),
                                isCtaEnabled = invoice.isInvoiceValid(),
                                isFormVisible = !invoice.isInvoiceValid(),
                                invoice = invoice
                            )
                        )
                    }
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        postError(error)
                    }
                }
            }
        }
    }

    /**
     * Requires every personal field to be non-blank, with city also non-null. PRIVATE needs only
     * that; BUSINESS also passes companyName, vatNo and registrationNo through the three check
     * helpers. The when is exhaustive over InvoiceType, so a new type will not compile until it is
     * handled here.
     */
    private fun Invoice.isInvoiceValid(): Boolean {
        val isFilled = firstName.isNotBlank() && lastName.isNotBlank() && email.isNotBlank() && phone.isNotBlank() &&
            !city.isNullOrBlank() && address.isNotBlank()
        return when (type) {
            InvoiceType.PRIVATE -> isFilled

            InvoiceType.BUSINESS -> isFilled && isCompanyNameFilled(companyName) && isAltCompanyNameFilled(
                vatNo
            ) && isDoubleCompanyNameFilled(registrationNo)
        }
    }

    /**
     * The price row is shown only in promo-points mode, and its CTA follows the active provider's
     * enabled flag.
     */
    private fun postPriceState() {
        _finalPrice.postValue(
            PriceState(
                price = priceText,
                isVisible = currState.promoPointsSelected,
                isCtaEnabled = selectedProvider.enabled
            )
        )
    }

    /**
     * Picks the price text for the active provider. In promo mode, a withPromoPoints raw of 0
     * yields the fixed literal text below, and any other value yields its formatted text.
     * Otherwise the discounted price is preferred; if it is present but its formatted text is
     * null, regular.formatted is used. Throws when no text results.
     */
    private val priceText: String
        get() {
            val provider = selectedProvider
            return (
                if (currState.promoPointsSelected) {
                    provider.totalPrice.withPromoPoints.let {
                        if (it != null && it.raw == 0) {
                            "{pay_by_points.pay_all}"
                        } else it?.formatted
                    }
                } else {
                    val price = provider.totalPrice.discounted ?: provider.totalPrice.regular
                    price.formatted ?: provider.totalPrice.regular.formatted
                }
                ) ?: throw IllegalArgumentException("Missing price for selected provider!")
        }

    /**
     * Cancelled up front so that a pending phone fetch for a provider that is no longer selected
     * cannot post.
     */
    private fun postQiwiWallet() {
        qiwiJob?.cancel()
        // The wallet block applies only when the id active for the current mode is qiwi_online;
        // the other mode's id is ignored.
        val isShown = with(currState) {
            (selectedProviderId == "qiwi_online" && !promoPointsSelected) ||
                (selectedPromoProviderId == "qiwi_online" && promoPointsSelected)
        }

        // Not shown: the wallet no longer gates checkout, so its CTA mirrors provider.enabled.
        if (!isShown) {
            currState = currState.copy(qiwiWalletState = currState.qiwiWalletState.copy(
                isVisible = false,
                isCtaEnabled = selectedProvider.enabled
            ))
            qiwiWalletLiveData.postValue(currState.qiwiWalletState)
        } else {
            // Shown: the CTA stays disabled until the phone number arrives.
            currState = currState.copy(qiwiWalletState = currState.qiwiWalletState.copy(
                isVisible = true,
                isCtaEnabled = false
            ))
            qiwiWalletLiveData.postValue(currState.qiwiWalletState)

            // The fetched number is applied through copyStateOf with a QiwiWalletPhoneUpdate, and
            // the new wallet part is posted. A failure goes to postError instead. The isActive
            // check skips both when the job was cancelled.
            qiwiJob = viewModelScope.launch {
                @Suppress("UNCHECKED_CAST")
                getPhoneNumberUseCase.fetchPhoneNumber().let { result ->
                    if (!isActive) return@launch
                    if (result.isSuccess) {
                        currState = copyStateOf(currState, QiwiWalletPhoneUpdate(result.getOrNull()))
                        qiwiWalletLiveData.postValue(currState.qiwiWalletState)
                    }
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        postError(error)
                    }
                }
            }
        }
    }

    /**
     * Builds product rows in a fixed order: packet variant, bundle, VAS items, then top-up. Each
     * row appears only when both the product in pricings and its price under the active provider
     * exist.
     */
    private fun postProducts() {
        with(currState) {
            val items = mutableListOf<ProductInfo>()
            pricings.products.packetVariant?.let { product ->
                val variant = selectedProvider.pricing.packetVariant
                if (variant != null) {
                    // Capacity 1 marks a daily variant. Capacity 1 gives the daily title with no
                    // subtitle or discount. Capacity 7 gives the normal title, the packet label as
                    // subtitle and 7 as discount. MEGA uses one title either way.
                    val isDaily = product.capacity == 1
                    val title: Int = when (product.type) {
                        VariantType.BUSINESS -> {
                            if (isDaily) MonetizationStrings.DAILY_BUSINESS else MonetizationStrings.BUSINESS
                        }
                        VariantType.PREMIUM -> {
                            if (isDaily) MonetizationStrings.DAILY_PREMIUM else MonetizationStrings.PREMIUM
                        }
                        VariantType.MEGA -> {
                            MonetizationStrings.MEGA
                        }
                    }
                    items.add(
                        ProductInfo(
                            type = ProductInfo.ProductInfoType.VARIANT,
                            title = ProductTitle.ResourceTitle(title),
                            subtitle = product.packet.label.takeIf { !isDaily },
                            price = variant.total.regular.formatted,
                            oldPrice = variant.total.discounted?.formatted,
                            discount = product.capacity.takeIf { !isDaily }
                        )
                    )
                }
            }
            run {
                val product = pricings.products.bundle
                val pricing = selectedProvider.pricing.bundle
                if (product != null && pricing != null) {
                    items.add(
                        ProductInfo(
                            type = ProductInfo.ProductInfoType.BUNDLE,
                            title = ProductTitle.Text(product.label),
                            price = pricing.regular.formatted,
                            oldPrice = pricing.discounted?.formatted
                        )
                    )
                }
            }
            run {
                val product = pricings.products.vases
                val pricing = selectedProvider.pricing.vases
                if (!product.isNullOrEmpty() && !pricing.isNullOrEmpty()) {
                    // Each VAS must have a pricing entry with the same productId; one missing
                    // entry throws and ends postProducts before anything is posted.
                    items.addAll(
                        product.map { vas ->
                            val vasPricing = pricing.firstOrNull { it.productId == vas.productId }
                                ?: throw IllegalArgumentException("Missing pricing for vas!")

                            ProductInfo(
                                type = ProductInfo.ProductInfoType.VAS,
                                title = ProductTitle.Text(vas.label),
                                price = vasPricing.regular.formatted,
                                oldPrice = vasPricing.discounted?.formatted
                            )
                        }
                    )
                }
            }
            run {
                val product = pricings.products.topUp
                val pricing = selectedProvider.pricing.topUp
                if (product != null && pricing != null) {
                    items.add(
                        ProductInfo(
                            type = ProductInfo.ProductInfoType.TOP_UP,
                            title = ProductTitle.Text(product.label),
                            price = pricing.regular.formatted,
                            oldPrice = pricing.discounted?.formatted
                        )
                    )
                }
            }
            // An empty list is not posted, so observers keep the previous rows.
            if (items.isNotEmpty()) {
                _productsInfo.postValue(items)
            }
        }
    }

    /**
     * Looks up the promo provider by selectedPromoProviderId even when promo mode is off, so the
     * points row can still show while the toggle is off.
     */
    private fun postFinalPrice() {
        with(currState) {
            val price = pricings.providers.promoPoints?.find { it.id == selectedPromoProviderId }
            val applied = price?.totalPrice?.withPromoPoints?.appliedPoints
            val available = pricings.user.promoPoints
            // no warning when the promo points cover the whole price
            val warningText = if (price?.totalPrice?.withPromoPoints?.raw == 0) {
                null
            } else {
                MonetizationStrings.NO_MONEY_FOR_CHECKOUT_MESSAGE
            }
            // Posted only when both values exist; otherwise observers keep the last PromoPoints,
            // which is null at start.
            if (applied != null && available != null) {
                _promoPoints.postValue(
                    PromoPoints(
                        applied = applied,
                        available = available,
                        isSelected = promoPointsSelected,
                        warning = warningText
                    )
                )
            }
        }
    }

    /**
     * Lists promo providers only in promo mode, and hides them when the default promo provider's
     * points cover the full price. A default with raw 0 posts an empty list, while raw 150 posts
     * every promo provider. The rest price text is posted in every case.
     */
    @Suppress("LongMethod")
    private fun postProviders() {
        val providers = mutableListOf<Provider>()
        with(currState) {
            if (promoPointsSelected) {
                val promos = pricings.providers.promoPoints ?: emptyList()
                val defaultProvider = promos.firstOrNull { it.default }
                val existing = defaultProvider?.totalPrice?.withPromoPoints
                if (defaultProvider == null || existing == null || existing.raw != 0) {
                    providers.addAll(
                        promos.map {
                            Provider(
                                it.id,
                                it.title,
                                it.subtitle,
                                isEnabled = it.enabled,
                                isSelected = it.id == selectedPromoProviderId,
                                icon = Provider.ProviderIcon.fromName(it.icon)
                            )
                        }
                    )
                }
            }
            _payRestProviders.postValue(
                RestProviders(providers, restPrice = priceText)
            )
        }
    }

    /**
     * In promo mode the regular list is replaced by an empty list. Otherwise each regular provider
     * is marked selected when its id matches selectedProviderId.
     */
    private fun postPaymentProviders() {
        with(currState) {
            val providers = if (promoPointsSelected) emptyList() else pricings.providers.regular
            _paymentProviders.postValue(
                providers.map {
                    Provider(
                        id = it.id,
                        name = it.title,
                        description = it.subtitle,
                        isEnabled = it.enabled,
                        isSelected = it.id == if (promoPointsSelected) {
                            selectedPromoProviderId
                        } else {
                            selectedProviderId
                        },
                        icon = Provider.ProviderIcon.fromName(it.icon)
                    )
                }
            )
        }
    }

    /**
     * Selects the default regular provider, which must exist, and the default promo provider if
     * there is one. Promo mode starts on only when a default promo provider exists. currState is
     * assigned before the post* calls because each of them reads it.
     */
    internal fun initState() {
        val defaultPrice = pricings.providers.regular.firstOrNull { it.default }
            ?: error("Default provider does not exist!")
        val defaultPromoPrice = pricings.providers.promoPoints?.firstOrNull { it.default }

        currState = ViewModelState(
            selectedProviderId = defaultPrice.id,
            selectedPromoProviderId = defaultPromoPrice?.id,
            promoPointsSelected = defaultPromoPrice != null,
            qiwiWalletState = QiwiWalletState()
        )

        postQiwiWallet()
        updateTitle()
        postFinalPrice()
        postProducts()
        postPaymentProviders()
        postProviders()
        postPriceState()
        postInvoice()
    }

    /**
     * Reads the value last applied on the main thread, and does nothing before any invoice state
     * has been set.
     */
    fun onInvoiceFormOpened() {
        _invoiceState.value?.let {
            _invoiceState.postValue(it.copy(isVisible = false, isFormVisible = true))
        }
    }

    /**
     * Called when user submit qiwi phone number it call post phone for makes to persist it on the server
     */
    fun onQiwiPhoneChange(inputPhoneNumber: String) {
        // Runs the phone update in viewModelScope through onQiwiPhoneChange, imported under the
        // alias onQiwiPhoneChangeOf.
        viewModelScope.launch { onQiwiPhoneChangeOf(inputPhoneNumber) }
    }

    /**
     * Applies change to the wallet part of state and returns the new state.
     */
    internal fun copyStateOf(state: ViewModelState, change: (QiwiWalletState) -> QiwiWalletState) =
        state.copy(qiwiWalletState = change(state.qiwiWalletState))

    /**
     * Required screen argument; reading it throws IllegalArgumentException when the entry is
     * missing.
     */
    internal val productIds: List<String>
        get() = savedStateHandle.get<List<String>>("product_ids") ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Optional arguments; null when absent from the saved state.
     */
    internal val zoneId: String? get() = savedStateHandle.get<String>("zone_id")

    internal val adId: Int? get() = savedStateHandle.get<Int>("ad_id")

    /**
     * Flips promo mode but keeps both stored provider ids, so switching back restores the previous
     * choice. It then reposts every derived stream except the title.
     */
    fun togglePromoPoints() {
        currState = currState.copy(promoPointsSelected = !currState.promoPointsSelected)

        postQiwiWallet()
        postProducts()
        postFinalPrice()
        postPaymentProviders()
        postProviders()
        postPriceState()
        postInvoice()
    }

    /**
     * Reruns the invoice check for the active provider, cancelling any fetch in progress.
     */
    fun refreshInvoice() {
        postInvoice()
    }

    /**
     * Changes only the id of the active mode. Selecting the id that is already active returns
     * early without reposting.
     */
    fun selectProvider(id: String) {
        val providerId =
            if (currState.promoPointsSelected) {
                currState.selectedPromoProviderId
            } else {
                currState.selectedProviderId
            }
        if (providerId == id) return

        if (currState.promoPointsSelected) {
            currState = currState.copy(selectedPromoProviderId = id)
        } else {
            currState = currState.copy(selectedProviderId = id)
        }

        postQiwiWallet()
        postProducts()
        postFinalPrice()
        postPaymentProviders()
        postProviders()
        postPriceState()
        postInvoice()
    }

    /**
     * Resets the result to Idle, then resolves the provider on the calling thread. The IO task
     * therefore submits that provider even if the selection changes while it runs.
     */
    fun submitTransaction() {
        transaction.postValue(Result2.Idle)
        val provider = selectedProvider
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(dispatchers.io) { submitTransactionTask(provider) }
    }

    /**
     * Exactly one of Success or Failure is posted, depending on result.
     */
    private suspend fun submitTransactionTask(provider: Pricing.Providers.Provider) = submitTransaction(provider)

    /**
     * Price row: the price text, whether the row shows (promo mode only), and the checkout button
     * flag.
     */
    class PriceState(
        val price: String,
        val isVisible: Boolean,
        val isCtaEnabled: Boolean,
    )

    /**
     * warning holds a string resource id, or null when the points cover the whole price.
     */
    data class PromoPoints(
        val applied: String,
        val available: String,
        val isSelected: Boolean,
        @StringRes val warning: Int?,
    )

    data class RestProviders(
        val providers: List<Provider>,
        val restPrice: String,
    )

    /**
     * isFormVisible defaults to true, so callers that omit it open the form.
     */
    data class InvoiceState(
        val isVisible: Boolean,
        val isCtaEnabled: Boolean,
        val isFormVisible: Boolean = true,
        val invoice: Invoice? = null,
    )

    /**
     * The defaults describe a hidden wallet that does not block checkout.
     */
    data class QiwiWalletState(
        val phoneNumber: String? = null,
        val isVisible: Boolean = false,
        val error: String? = null,
        val isCtaEnabled: Boolean = true,
    )

    class ProductInfo(
        type: ProductInfoType,
        val title: ProductTitle,
        val subtitle: String? = null,
        val price: String,
        val oldPrice: String?,
        val discount: Int? = null,
    ) {

        enum class ProductInfoType {
            VARIANT,
            BUNDLE,
            VAS,
            TOP_UP
        }
    }

    /**
     * UI row for a payment provider; the builders here resolve icon from the pricing's icon name
     * through ProviderIcon.fromName.
     */
    class Provider(
        val id: String,
        val name: String,
        val description: String?,
        val isEnabled: Boolean,
        val isSelected: Boolean = false,
        val icon: ProviderIcon = ProviderIcon.UNKNOWN,
        val isPromo: Boolean = false,
    ) {

        /**
         * Each value lists the names it matches; UNKNOWN lists none and serves as the fallback.
         */
        enum class ProviderIcon(vararg val iconNames: String) {
            ACCOUNT("account"),
            PAYU("payu"),
            PAYU_TOPUP("payu_topup"),
            PAYU_OFFLINE("payu_offline"),
            SMS("sms"),
            PORTMONE("portmone"),
            PRIVAT24("privat24"),
            QIWI("qiwi"),
            QIWI_ONLINE("qiwi_online"),
            PAYBOX("paybox"),
            AGENT("agent"),
            CLICKUZ("clickuz"),
            MBANKUZ("mbankuz"),
            PAYNET("paynet"),
            UPAY("upay"),
            BEEPUL("beepul"),
            PAYCOM("paycom"),
            EPAY("epay"),
            EASYPAY("easypay"),
            PAYPAL("paypal"),
            BANKTRANSFER("banktransfer"),
            EPAYBG("epaybg"),
            EPAYBGCARD("epaybgcard"),
            ECONT("econt"),
            MB("mb"),
            PAYSHOP("payshop"),
            MBWAY("mbway"),
            POSTPAY("postpay"),
            PLUTUS("plutus"),
            PROFORMA("proforma"),
            PROMO_POINTS("promo_points"),
            UNKNOWN;

            /**
             * Some icons share a drawable: PAYU_TOPUP uses the PAYU drawable and EPAYBG the EPAY
             * drawable. PORTMONE, PLUTUS, EPAYBGCARD and the else branch (PROMO_POINTS, UNKNOWN)
             * use CARD.
             */
            @get:DrawableRes
            val iconRes: Int
                get() = when (this) {
                    ACCOUNT -> DrawableIds.ACCOUNT
                    PAYU, PAYU_TOPUP -> DrawableIds.PAYU
                    PAYU_OFFLINE -> DrawableIds.PAYU_OFFLINE
                    SMS -> DrawableIds.SMS
                    PRIVAT24 -> DrawableIds.PRIVAT24
                    QIWI -> DrawableIds.QIWI
                    QIWI_ONLINE -> DrawableIds.QIWI_ONLINE
                    PAYBOX -> DrawableIds.PAYBOX
                    AGENT -> DrawableIds.AGENT
                    CLICKUZ -> DrawableIds.CLICKUZ
                    MBANKUZ -> DrawableIds.MBANKUZ
                    PAYNET -> DrawableIds.PAYNET
                    UPAY -> DrawableIds.UPAY
                    BEEPUL -> DrawableIds.BEEPUL
                    PAYCOM -> DrawableIds.PAYCOM
                    EPAY -> DrawableIds.EPAY
                    EASYPAY -> DrawableIds.EASYPAY
                    PAYPAL -> DrawableIds.PAYPAL
                    BANKTRANSFER -> DrawableIds.BANKTRANSFER
                    EPAYBG -> DrawableIds.EPAY
                    EPAYBGCARD -> DrawableIds.CARD
                    ECONT -> DrawableIds.ECONT
                    MB -> DrawableIds.MB
                    PAYSHOP -> DrawableIds.PAYSHOP
                    MBWAY -> DrawableIds.MBWAY
                    POSTPAY -> DrawableIds.POSTPAY
                    PLUTUS, PORTMONE -> DrawableIds.CARD
                    PROFORMA -> DrawableIds.PROFORMA
                    else -> DrawableIds.CARD
                }

            companion object {

                /**
                 * Matches case-insensitively in declaration order: PayPal returns PAYPAL, and an
                 * unlisted name returns UNKNOWN.
                 */
                fun fromName(icon: String): ProviderIcon {
                    for (value in values()) {
                        val name = value.iconNames.firstOrNull { it.equals(icon, ignoreCase = true) }
                        if (!name.isNullOrEmpty()) {
                            return value
                        }
                    }
                    return UNKNOWN
                }
            }
        }
    }

    /**
     * Outcome of a submitted transaction: a redirect to a url, a completed order, or a failure
     * code.
     */
    sealed class TransactionResult {

        class Redirect(val code: Int, val url: String) : TransactionResult()

        class Completed(val orderId: Int) : TransactionResult()

        class Failed(val errorCode: Int, text: String?) : TransactionResult()
    }

    /**
     * A row title is either literal text from the pricing data or a string resource chosen in
     * postProducts.
     */
    sealed class ProductTitle {

        class Text(val value: String) : ProductTitle()

        class ResourceTitle(@StringRes val resId: Int) : ProductTitle()
    }

    /**
     * selectedPromoProviderId is null when pricings has no default promo provider.
     */
    internal data class ViewModelState(
        val selectedProviderId: String,
        val selectedPromoProviderId: String?,
        val promoPointsSelected: Boolean,
        val qiwiWalletState: QiwiWalletState
    )

    companion object
}

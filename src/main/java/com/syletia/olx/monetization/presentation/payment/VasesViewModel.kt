/*
 * Loads the value-added services for an ad, tracks which ones the user has selected and turns that
 * selection into navigation events. Navigation arguments come from the SavedStateHandle, and
 * "ad_id" and "can_skip" must be present. Loading starts in init and stores a Data snapshot in
 * currState. Later selection changes copy that snapshot and post it again. The choose action only
 * does something once a snapshot exists.
 */
package com.syletia.olx.monetization.presentation.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.livedata.SingleLiveEvent
import com.syletia.olx.monetization.MonetizationStrings
import com.syletia.olx.monetization.domain.model.Vases
import com.syletia.olx.monetization.domain.model.Vases.VasOption.Price
import com.syletia.olx.monetization.domain.model.formatPrice
import com.syletia.olx.monetization.domain.usecase.GetVasesUseCase
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.launch

class VasesViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getVasesUseCase: GetVasesUseCase,
    private val locale: Locale
) : ViewModel() {

    // UI STATE
    sealed class UiState {
        object Loading : UiState()
        data class Error(val error: Throwable) : UiState()
        data class Data(
            val data: VasDto,
            val totalPrice: String,
            val selectedProducts: List<Vases.VasOption>,
            val currency: String,
            val isCtaEnabled: Boolean,
            val isExpirationWarningShown: Boolean,
            val canSkip: Boolean
        ) : UiState()
    }

    /**
     * Values are set with postValue, so they reach observers asynchronously and may be merged if
     * several are posted before one is delivered.
     */
    private val stateLiveData = MutableLiveData<UiState>()

    val state: LiveData<UiState>
        get() = stateLiveData

    /**
     * Holds one-off navigation requests, kept apart from the state that describes the screen.
     */
    private val _navigationEvents = SingleLiveEvent<UiEvent>()
    val navigationEvents: LiveData<UiEvent>
        get() = _navigationEvents

    /**
     * Loading runs during construction, so the required saved-state keys are read right away.
     */
    init {
        loadVas()
    }

    sealed class UiEvent {
        data class GoToPay(val adId: Int, val zoneId: String?, val products: List<String>) : UiEvent()
        data class GoToConfirmation(val title: Int, val adId: Int): UiEvent()
    }

    /**
     * Throws IllegalArgumentException if the argument is absent; "can_skip" below behaves the same
     * way.
     */
    private fun readAdId() = requireNotNull(savedStateHandle.get<Int>("ad_id"))

    private fun readCanSkip() = requireNotNull(savedStateHandle.get<Boolean>("can_skip"))

    /**
     * The variant and zone ids are optional and may be null.
     */
    private fun readVariantId() = savedStateHandle.get<String>("variant_id")

    private fun readZoneId() = savedStateHandle.get<String>("zone_id")

    private fun loadVas() {
        stateLiveData.postValue(UiState.Loading)
        viewModelScope.launch {
            getVasesUseCase.getVases(adId = readAdId())
                .onSuccess { vases ->
                    val vasOptions = (vases.bundles + vases.vases).filter { it.preselected }
                    val totalPrice = when {
                        // If there are preselected products, calculate the initial price.
                        vasOptions.isNotEmpty() -> calculateTotal(vasOptions)

                        // Otherwise, set initial price to 0.
                        else -> Price.zero(vases.currency)
                    }
                    // compareTo ignores scale, so an amount such as 0.00 still counts as zero,
                    // whereas equals would treat it as different from BigDecimal.ZERO.
                    val isCtaEnabled = totalPrice.amount.compareTo(BigDecimal.ZERO) != 0
                    val vasDto = VasDto(
                        vases.adTitle,
                        vases.bundles,
                        vases.vases.groupBy { it.type }.map { VasOptions(options = it.value, current = it.value.first()) }
                    )
                    // currState is assigned before posting because later selection changes and the
                    // choose action copy it or read from it.
                    currState = UiState.Data(
                        data = vasDto,
                        totalPrice = totalPrice.formatPrice(locale),
                        selectedProducts = vasOptions,
                        currency = vases.currency,
                        isCtaEnabled = isCtaEnabled,
                        isExpirationWarningShown = isCtaEnabled && vasOptions.any { it.exceedsAdExpiration } && !readCanSkip(),
                        canSkip = readCanSkip()
                    )
                    stateLiveData.postValue(currState)
                }.onFailure {
                    // After a failure currState stays unset, so onChooseClicked does nothing.
                    stateLiveData.postValue(UiState.Error(it))
                }

        }
    }

    /**
     * Uses the discount price when there is one, otherwise the normal price, and adds them up. For
     * example, a price of 10 plus a price of 9 discounted to 7 gives 17. The empty branch reads
     * currState.currency, so it needs a loaded snapshot; loadVas only calls this with a non-empty
     * list.
     */
    private fun calculateTotal(selectedProducts: List<Vases.VasOption>): Price {
        return when {
            selectedProducts.isEmpty() -> Price.zero(currState.currency)
            else -> selectedProducts
                .map { it.discountPrice ?: it.price }
                .reduce { acc, curr -> acc + curr }
        }
    }

    fun onChooseClicked() {
        if (::currState.isInitialized) {
            // The selected product ids come first, and the variant id is added at the end only if
            // it exists.
            val firstOfSelected = currState.selectedProducts.map { it.productId }
            val secondOfSelected = listOfNotNull(readVariantId())
            val totalProductIds = firstOfSelected + secondOfSelected
            _navigationEvents.postValue(UiEvent.GoToPay(adId = readAdId(), zoneId = readZoneId(), products = totalProductIds))
        }
    }

    private lateinit var currState: UiState.Data

    /**
     * Reads currState without a guard, so it expects data to have loaded already.
     */
    fun onSelectionChanged(product: Vases.VasOption) {
        val selectedProducts = currState.selectedProducts.toMutableList()
        // An already selected product is deselected; otherwise it gets selected.
        val shouldSelect = !selectedProducts.removeAll { it == product }
        if (shouldSelect) {
            // Selecting a bundle replaces the first bundle already selected. For example, a
            // selection of [A, bundleX] plus bundleY becomes [A, bundleY].
            if (product is Vases.VasOption.Bundle) {
                // Remove only first bundle if a new one is required.
                val firstBundle = selectedProducts.firstOrNull() { it is Vases.VasOption.Bundle }
                firstBundle?.let { selectedProducts.remove(it) }
            }
            selectedProducts.add(product)
        }
        val totalPrice = calculateTotal(selectedProducts)
        val isCtaEnabled = totalPrice.amount.compareTo(BigDecimal.ZERO) != 0
        currState = currState.copy(
            totalPrice = totalPrice.formatPrice(locale),
            selectedProducts = selectedProducts,
            isCtaEnabled = isCtaEnabled,
            isExpirationWarningShown = isCtaEnabled && selectedProducts.any { it.exceedsAdExpiration } && !readCanSkip()
        )
        stateLiveData.postValue(currState)
    }

    /**
     * Does not depend on currState, so it works even when loading failed.
     */
    fun openPaymentOrConfirmation() {
        // 1. navigate to payment with the variant id if one is present.
        // 2. navigate to confirmation screen if a variant id is not found.
        val variantId = readVariantId()
        when {
            variantId != null -> _navigationEvents.postValue(UiEvent.GoToPay(adId = readAdId(), zoneId = readZoneId(), products = listOf(variantId)))
            else -> _navigationEvents.postValue(UiEvent.GoToConfirmation(title = MonetizationStrings.confirmationTitle, adId = readAdId()))
        }
    }


}

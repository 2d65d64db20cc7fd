package com.syletia.olx.monetization.presentation.activate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.livedata.SingleLiveEvent
import com.norravia.common.provider.UserTypeProvider
import com.syletia.olx.monetization.MonetizationStrings
import com.syletia.olx.monetization.domain.model.ActivateCode
import com.syletia.olx.monetization.domain.model.ActivateStatus
import com.syletia.olx.monetization.domain.usecase.ActivateUseCase
import com.syletia.olx.monetization.domain.usecase.GetVariantsUseCase
import com.syletia.olx.monetization.result.throwOnFailure
import kotlinx.coroutines.launch

class ActivateViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val activate: ActivateUseCase,
    private val getVariants: GetVariantsUseCase,
    private val userTypeProvider: UserTypeProvider
) : ViewModel() {

    /**
     * Assigned only in the PaymentRequired branch, so goToPostAd and goToPackages may only be
     * called after a Success state has been posted; before that, reading it throws.
     */
    private lateinit var currState: ViewState.Success
    /**
     * Read from the saved state on every access, so it survives process recreation; falls back to
     * 0 when the "ad_id" key is absent.
     */
    private val adId: Int
        get() = savedStateHandle["ad_id"] ?: 0

    /**
     * Stays null unless activation returned Activated, in which case goToConfirmation posts
     * nothing.
     */
    private var activated: ViewState.Activated? = null

    private val state = MutableLiveData<ViewState>()
    private val events = SingleLiveEvent<ActivateEvent>()

    init {
        activate()
    }

    private fun activate() {
        state.postValue(ViewState.Loading)
        viewModelScope.launch {
            // Any throw in this block, including those from throwOnFailure, ends up as an Error
            // state instead of escaping the coroutine.
            runCatching {
                val result = activate.activate(adId)
                throwOnFailure(result)
                when (val activateResponse = result.value) {
                    is ActivateStatus.Activated -> {
                        // Stored before GoToVases is posted, so a handler of that event can
                        // already call goToConfirmation.
                        activated = ViewState.Activated(activateResponse.code)
                        events.postValue(ActivateEvent.GoToVases(adId))
                    }
                    is ActivateStatus.PaymentRequired -> {
                        // Order matters: goToPostAd takes the first entry, which is always
                        // packetId.
                        val packagesIds = listOf(
                            activateResponse.packetId,
                            activateResponse.megaPacketId
                        )
                        val variantsForCodes = getVariants.getVariantsForCodes(
                            packagesIds,
                            adId,
                            activateResponse.zoneId
                        )
                        throwOnFailure(variantsForCodes)
                        val productVariantsSummary = variantsForCodes.value
                        // True when any key differs from 1; keys {1} give false, keys {1, 3} give
                        // true.
                        val isMultipleUnitAd =
                            productVariantsSummary.items.any { it.key != 1 }

                        // Zone label of the first variant present in the first triple
                        val ad = productVariantsSummary.items.values.firstOrNull()
                        // Null when there are no items or all three slots are null.
                        val zoneLabel = ad?.let { it.first ?: it.second ?: it.third }?.zone?.label
                        val viewState = ViewState.Success(
                            activateResponse.adTitle,
                            activateResponse.description,
                            activateResponse.categoryId.toInt(),
                            packagesIds,
                            userTypeProvider.isEnabled(),
                            isMultipleUnitAd,
                            true,
                            activateResponse.zoneId,
                            zoneLabel
                        )
                        currState = viewState
                        state.postValue(currState)
                    }
                    // Empty is shown as an Error wrapping a message-less Throwable.
                    ActivateStatus.Empty -> {
                        state.postValue(
                            ViewState.Error(
                                Throwable()
                            )
                        )
                    }
                }
            }.onFailure { t ->
                state.postValue(ViewState.Error(t))
            }
        }
    }

    fun getEvents(): LiveData<ActivateEvent> {
        return events
    }

    fun getState(): LiveData<ViewState> {
        return state
    }

    fun goToPostAd() {
        events.postValue(ActivateEvent.GoToPostAd(currState.packetIds.first(), adId, currState.zoneId))
    }

    fun goToPackages() {
        events.postValue(ActivateEvent.GoToPackages(currState.packetIds, adId, currState.zoneId))
    }

    fun goToConfirmation() {
        activated?.let {
            // Codes outside the four listed throw IllegalStateException here, outside runCatching,
            // so the caller receives it.
            val title = when (it.code) {
                ActivateCode.SUCCESS_FROM_FREE_PACKAGE_THRESHOLD,
                ActivateCode.SUCCESS_FROM_FREE_LIMIT,
                ActivateCode.SUCCESS_FROM_FREE_CATEGORY ->
                    MonetizationStrings.titleFree
                ActivateCode.SUCCESS_FROM_PACKAGE ->
                    MonetizationStrings.titlePackage
                else -> error("Wrong activated code")
            }
            events.postValue(ActivateEvent.GoToConfirmation(title, adId))
        }
    }

    sealed class ActivateEvent {
        data class GoToVases(val adId: Int) : ActivateEvent()
        data class GoToPackages(val packetIds: List<String>, val adId: Int, val zoneId: String?) : ActivateEvent()
        data class GoToPostAd(val packetId: String, val adId: Int, val zoneId: String?) : ActivateEvent()
        data class GoToConfirmation(val title: Int, val adId: Int) : ActivateEvent()
    }

    sealed class ViewState {
        data class Success(
            val adTitle: String,
            val description: String,
            val categoryId: Int,
            val packetIds: List<String>,
            val isBusinessUser: Boolean,
            val hasVariants: Boolean,
            val listingFeeVisible: Boolean,
            val zoneId: String?,
            val zoneLabel: String?
        ) : ViewState()

        object Loading : ViewState()
        data class Error(val error: Throwable) : ViewState()

        data class Activated(val code: ActivateCode) : ViewState()
    }
}

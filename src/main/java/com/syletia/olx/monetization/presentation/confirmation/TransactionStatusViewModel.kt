/*
 * Turns the outcome of a payment transaction into one UiState, exposed through stateLiveData.
 * initialize picks the path: with a transaction id it asks the status use case and maps SUCCESS,
 * OFFLINE and ERROR to states. Without an id it reports success using the saved title. Both
 * success paths post Loading first, and Success may be replaced by a Redirection from
 * getRedirection, which reads the ad id and new-ad flag from SavedStateHandle. A failed use-case
 * Result becomes Error carrying the exception message.
 */
package com.syletia.olx.monetization.presentation.confirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gateway.IntentGateway
import com.norravia.common.coroutines.DispatcherProvider
import com.syletia.olx.monetization.domain.model.Provider
import com.syletia.olx.monetization.domain.model.ProviderData
import com.syletia.olx.monetization.domain.model.Status
import com.syletia.olx.monetization.domain.usecase.GetTransactionStatusUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TransactionStatusViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getStatusUseCase: GetTransactionStatusUseCase,
    private val postMonetizationRedirections: Set<@JvmSuppressWildcards IntentGateway>,
    private val dispatchers: DispatcherProvider,
) : ViewModel() {

    /**
     * Falls back to 0 when no ad id is saved; getRedirection passes it to the gateway as text, so
     * 42 becomes "42".
     */
    private val adId: Int
        get() = savedStateHandle.get<Int>("ad_id") ?: 0

    private val title: String?
        get() = savedStateHandle.get<String>("title")

    /**
     * A missing flag counts as not new, which alone rules out any redirection.
     */
    private val isNewAd: Boolean
        get() = savedStateHandle.get<Boolean?>("is_new_ad") ?: false

    /**
     * All updates go through postValue, so they reach observers on the main thread, and several
     * posts made before delivery collapse into the last one.
     */
    private val state = MutableLiveData<UiState>()

    val stateLiveData: LiveData<UiState>
        get() = state

    fun initialize(transactionId: String?) {
        if (transactionId != null) {
            fetchStatus(transactionId)
        } else {
            // With neither a transaction id nor a saved title, no state is posted at all and
            // observers keep whatever they last received.
            title?.let { title ->
                state.postValue(UiState.Loading)
                viewModelScope.launch {
                    // The gateway check runs on the IO dispatcher; the resulting state is posted
                    // after it returns.
                    val redirection = withContext(dispatchers.io) { getRedirection() }
                    state.postValue(redirection ?: UiState.Success(title))
                }
            }
        }
    }

    private fun fetchStatus(transactionId: String) {
        state.postValue(UiState.Loading)
        viewModelScope.launch {
            // The Result is either a success or a failure, so exactly one of the two blocks below
            // posts a state.
            val getTransactionStatusResult = getStatusUseCase.getTransactionStatus(transactionId)

            if (getTransactionStatusResult.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked just above.
                val transactionStatus = getTransactionStatusResult.getOrThrow()
                state.postValue(
                    when (transactionStatus.status) {
                        Status.SUCCESS -> {
                            val success = UiState.Success(transactionStatus.title, transactionStatus.description)
                            val redirection = withContext(dispatchers.io) { getRedirection() }
                            redirection ?: success
                        }
                        Status.OFFLINE ->
                            when (transactionStatus.providerData?.provider) {
                                // An offline status whose provider is UNKNOWN is shown as a
                                // transaction error instead of offering offline payment.
                                Provider.UNKNOWN ->
                                    UiState.TransactionError(transactionStatus.title, transactionStatus.description)
                                // Any other provider (or none) requires provider data to pay offline
                                else -> UiState.PayOffline(checkNotNull(transactionStatus.providerData))
                            }
                        Status.ERROR -> UiState.TransactionError(transactionStatus.title, transactionStatus.description)
                    },
                )
            }

            val exception: Throwable? = getTransactionStatusResult.exceptionOrNull()
            // The message may be null, and Error accepts that as it is.
            exception?.run {
                state.postValue(UiState.Error(message))
            }
        }
    }

    // Redirects only newly posted ads, using the first registered redirection that is enabled for the ad
    private suspend fun getRedirection(): UiState.Redirection? {
        // Only the first gateway in the set's iteration order is ever looked at.
        val redirection: IntentGateway? = postMonetizationRedirections.firstOrNull()

 	// Because the checks short-circuit, isEnabled is only called for new ads when a gateway
 	// exists.
 	val isRedirect = isNewAd && redirection != null && redirection.isEnabled(adId.toString())
        return if (isRedirect) {
            UiState.Redirection(redirection)
        } else {
            null
        }
    }

    sealed class UiState {
        object Loading : UiState()
        data class Error(val message: String?) : UiState()
        data class PayOffline(val data: ProviderData) : UiState()
        /**
         * This is a plain class rather than a data class, so two Redirection states are equal only
         * when they are the same instance.
         */
        class Redirection(val postMonetizationRedirection: IntentGateway) : UiState()
        data class Success(val title: String, val subtitle: String? = null) : UiState()
        data class TransactionError(val title: String, val subtitle: String?) : UiState()
    }
}

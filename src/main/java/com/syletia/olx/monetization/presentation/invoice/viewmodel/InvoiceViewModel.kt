/*
 * Drives an invoice form: it loads the invoice on construction, publishes screen state through
 * state and one-shot events through actions, and saves edits through the put use case. currState
 * holds the last successful SuccessState, and the type, location and update handlers rebuild it
 * from copies. Those handlers and both collect methods read currState, so they need a successful
 * load first. Saving takes two steps: collectDataForSaving posts SavingState and an event carrying
 * a copy of the invoice, and saveInvoice then sends the invoice it is given and reloads on
 * success.
 */
package com.syletia.olx.monetization.presentation.invoice.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.livedata.SingleLiveEvent
import com.norravia.common.model.Location
import com.norravia.common.network.Result2
import com.syletia.olx.monetization.MonetizationStrings
import com.syletia.olx.monetization.data.model.NetworkException
import com.syletia.olx.monetization.domain.model.Invoice
import com.syletia.olx.monetization.domain.model.InvoiceType
import com.syletia.olx.monetization.domain.usecase.GetInvoiceUseCase
import com.syletia.olx.monetization.domain.usecase.PutInvoiceUseCase
import kotlinx.coroutines.launch

class InvoiceViewModel(
    private val getInvoiceUseCase: GetInvoiceUseCase,
    private val putInvoiceUseCase: PutInvoiceUseCase
) : ViewModel() {

    private val stateLiveData = MutableLiveData<UiState>()
    private val actionsLiveData = SingleLiveEvent<UiEvent>()
    /**
     * Set only by a successful load. It stays unset after any failure, and reading it then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currState: UiState.SuccessState

    val state: LiveData<UiState> = stateLiveData
    val actions: LiveData<UiEvent> = actionsLiveData

    init {
        loadInvoiceData()
    }

    private fun loadInvoiceData() {
        // postValue delivers on the main thread later, so InitialState stays visible until the
        // fetch result is posted.
        stateLiveData.postValue(UiState.InitialState)
        viewModelScope.launch {
            getInvoiceUseCase.fetchInvoice().let { result ->
                if (result.isSuccess) {
                    // A successful result is taken to hold a non-null invoice, and the not-null
                    // assertion throws if it doesn't.
                    val invoice = result.getOrNull()!!
                    currState = UiState.SuccessState(
                        data = invoice,
                        addressTitle = if (invoice.type == InvoiceType.PRIVATE) {
                            MonetizationStrings.privateAddressTitle
                        } else {
                            MonetizationStrings.businessAddressTitle
                        },
                        addressHint = if (invoice.type == InvoiceType.PRIVATE) {
                            MonetizationStrings.privateAddressHint
                        } else {
                            MonetizationStrings.businessAddressHint
                        },
                        showBusinessPart = invoice.type == InvoiceType.BUSINESS,
                        ctaEnabled = true
                    )
                    stateLiveData.postValue(currState)
                }

                // On success exceptionOrNull is null, so only one of the two branches posts a
                // state.
                result.exceptionOrNull()?.let {
                    when (it) {
                        is NetworkException.Http -> {
                            // A 404 leaves InitialState showing and currState unset.
                            if (it.code == 404) {
                                // a 404 response posts no error state
                            } else {
                                stateLiveData.postValue(UiState.ErrorState(it))
                            }
                        }
                        else -> stateLiveData.postValue(UiState.ErrorState(it))
                    }
                }
            }
        }
    }

    fun onInvoiceUpdated(invoice: Invoice) {
        // Only the cached state changes here and no new state is posted, so the screen keeps what
        // it shows and just receives InvoiceUpdatedEvent.
        currState = currState.copy(data = invoice)
        actionsLiveData.postValue(UiEvent.InvoiceUpdatedEvent)
    }

    fun saveInvoice(invoice: Invoice) {
        stateLiveData.postValue(UiState.SavingState)
        viewModelScope.launch {
            val result = putInvoiceUseCase(invoice)

            // Result2.Empty counts as success. SavedEvent goes out first, then the reload posts
            // InitialState and later a fresh SuccessState.
            if (result is Result2.Success || result == Result2.Empty) {
                actionsLiveData.postValue(UiEvent.SavedEvent)
                loadInvoiceData()
            } else if (result is Result2.Failure) {
                when (result) {
                    is Result2.Failure.ApiError -> {
                        // With no field-level errors, the API error's title is shown as one
                        // message.
                        if (result.error.validation.isNullOrEmpty()) {
                            stateLiveData.postValue(UiState.ErrorMessageState(result.error.title))
                        } else {
                            // Entries missing either field or title are dropped. For example,
                            // [(name, "Required"), (null, "Bad")] becomes {name=Required}. If a
                            // field repeats, toMap keeps the last title.
                            val errors = result.error.validation?.mapNotNull {
                                if (it.field != null && it.title != null) {
                                    Pair(it.field!!, it.title!!)
                                } else {
                                    null
                                }
                            }
                            val formErrors = errors?.toMap() ?: mapOf()
                            stateLiveData.postValue(UiState.FormErrorState(formErrors))
                        }
                    }
                    is Result2.Failure.ExceptionFailure -> stateLiveData.postValue(UiState.ErrorState(result.exception))
                    is Result2.Failure.MessageFailure -> stateLiveData.postValue(UiState.ErrorMessageState(result.message))
                }
            }
        }
    }

    fun collectLocation() {
        // The copy hands the receiver a separate Invoice object, so edits to it don't change the
        // cached state.
        val invoice = currState.data.copy()
        val collectBusinessPart = currState.data.type == InvoiceType.BUSINESS
        actionsLiveData.postValue(UiEvent.CollectDataForLocationEvent(invoice, collectBusinessPart))
    }

    fun onLocationCollected(location: Location) {
        val city = location.name
        // A location without a city id stores an empty string.
        val cityId = location.cityId ?: ""
        val updatedInvoice = currState.data.copy(city = city, cityId = cityId)
        currState = currState.copy(data = updatedInvoice)
        stateLiveData.postValue(currState)
    }

    fun collectDataForSaving() {
        // SavingState is shown while the view gathers the form data, and saveInvoice posts it
        // again when the request starts.
        stateLiveData.postValue(UiState.SavingState)
        val invoice = currState.data.copy()
        val collectBusinessPart = currState.data.type == InvoiceType.BUSINESS
        actionsLiveData.postValue(UiEvent.CollectDataForSavingEvent(invoice, collectBusinessPart))
    }

    fun onInvoiceTypeSelected(id: Int) {
        // The selected view id decides the type through InvoiceType.fromResId.
        val invoiceType = InvoiceType.fromResId(id)
        val updatedInvoice = currState.data.copy(type = invoiceType)
        // ctaEnabled carries over from the previous state. The title, hint and business flag
        // follow the same PRIVATE/BUSINESS rule as on load.
        currState = currState.copy(
            data = updatedInvoice,
            addressTitle = if (invoiceType == InvoiceType.PRIVATE) {
                MonetizationStrings.privateAddressTitle
            } else {
                MonetizationStrings.businessAddressTitle
            },
            addressHint = if (invoiceType == InvoiceType.PRIVATE) {
                MonetizationStrings.privateAddressHint
            } else {
                MonetizationStrings.businessAddressHint
            },
            showBusinessPart = invoiceType == InvoiceType.BUSINESS
        )
        stateLiveData.postValue(currState)
    }

    sealed class UiState {
        object InitialState : UiState()
        object SavingState : UiState()
        data class ErrorState(val error: Throwable) : UiState()
        data class ErrorMessageState(val message: String?) : UiState()
        data class FormErrorState(val formErrors: Map<String, String>) : UiState()
        /**
         * addressTitle and addressHint hold the Int ids from MonetizationStrings for the current
         * invoice type.
         */
        data class SuccessState(
            val data: Invoice,
            val addressTitle: Int,
            val addressHint: Int,
            val showBusinessPart: Boolean,
            val ctaEnabled: Boolean
        ) : UiState()
    }

    /**
     * These go through SingleLiveEvent, separate from UiState, so each event is handled once
     * rather than replayed like the state.
     */
    sealed class UiEvent {
        data class CollectDataForLocationEvent(
            val invoice: Invoice,
            val collectBusinessPart: Boolean
        ) : UiEvent()

        object SavedEvent : UiEvent()
        data class CollectDataForSavingEvent(
            val invoice: Invoice,
            val collectBusinessPart: Boolean
        ) : UiEvent()

        object InvoiceUpdatedEvent : UiEvent()
    }
}

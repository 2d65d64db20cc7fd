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

    private val stateLiveData = MutableLiveData<InvoiceState>()
    private val actionsLiveData = SingleLiveEvent<InvoiceEvent>()
    /**
     * Set only after a successful fetch. Methods that read it before then throw
     * UninitializedPropertyAccessException, and a failed or 404 load leaves it unset.
     */
    private lateinit var currState: InvoiceState.Success

    val state: LiveData<InvoiceState> = stateLiveData
    val actions: LiveData<InvoiceEvent> = actionsLiveData

    init {
        loadInvoiceData()
    }

    private fun loadInvoiceData() {
        stateLiveData.postValue(InvoiceState.InitialState)
        viewModelScope.launch {
            getInvoiceUseCase.fetchInvoice().let { result ->
                if (result.isSuccess) {
                    // Relies on a successful result always carrying a non-null invoice.
                    val invoice = result.getOrNull()!!
                    currState = InvoiceState.Success(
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
                        isCtaEnabled = true
                    )
                    stateLiveData.postValue(currState)
                }

                // Checked separately from the success branch, so a result with no exception posts
                // nothing here.
                result.exceptionOrNull()?.let {
                    when (it) {
                        is NetworkException.Http -> {
                            // A 404 posts nothing, so the state stays InitialState.
                            if (it.code == 404) {
                                // a 404 response posts no error state
                            } else {
                                stateLiveData.postValue(InvoiceState.Error(it))
                            }
                        }
                        else -> stateLiveData.postValue(InvoiceState.Error(it))
                    }
                }
            }
        }
    }

    fun onInvoiceUpdated(invoice: Invoice) {
        // Only currState changes; no new state is posted, just the update event.
        currState = currState.copy(data = invoice)
        actionsLiveData.postValue(InvoiceEvent.InvoiceUpdatedEvent)
    }

    fun saveInvoice(invoice: Invoice) {
        stateLiveData.postValue(InvoiceState.SavingState)
        viewModelScope.launch {
            val result = putInvoiceUseCase(invoice)

            // Empty counts as a successful save. The reload then posts InitialState, followed by
            // fresh data or an error.
            if (result is Result2.Success || result == Result2.Empty) {
                actionsLiveData.postValue(InvoiceEvent.SavedEvent)
                loadInvoiceData()
            } else if (result is Result2.Failure) {
                when (result) {
                    is Result2.Failure.ApiError -> {
                        // With no validation entries the general title is shown; otherwise the
                        // errors are keyed by field.
                        if (result.error.validation.isNullOrEmpty()) {
                            stateLiveData.postValue(InvoiceState.ErrorMessage(result.error.title))
                        } else {
                            // Entries missing a field or a title are dropped. If a field repeats,
                            // toMap keeps its last title.
                            val errors = result.error.validation?.mapNotNull {
                                if (it.field != null && it.title != null) {
                                    Pair(it.field!!, it.title!!)
                                } else {
                                    null
                                }
                            }
                            // May be empty if every entry was dropped, which still posts
                            // FormError.
                            val formErrors = errors?.toMap() ?: mapOf()
                            stateLiveData.postValue(InvoiceState.FormError(formErrors))
                        }
                    }
                    is Result2.Failure.ExceptionFailure -> stateLiveData.postValue(InvoiceState.Error(result.exception))
                    is Result2.Failure.MessageFailure -> stateLiveData.postValue(InvoiceState.ErrorMessage(result.message))
                }
            }
        }
    }

    fun collectLocation() {
        // copy is shallow, so the event's invoice is a separate instance that shares nested
        // values.
        val invoice = currState.data.copy()
        val collectBusinessPart = currState.data.type == InvoiceType.BUSINESS
        actionsLiveData.postValue(InvoiceEvent.CollectDataForLocation(invoice, collectBusinessPart))
    }

    fun onLocationCollected(location: Location) {
        val city = location.e()
        // A missing city id is stored as an empty string.
        val cityId = location.a() ?: ""
        val updatedInvoice = currState.data.copy(city = city, cityId = cityId)
        currState = currState.copy(data = updatedInvoice)
        stateLiveData.postValue(currState)
    }

    fun collectDataForSaving() {
        // The state stays SavingState until another state is posted, for example by saveInvoice.
        stateLiveData.postValue(InvoiceState.SavingState)
        val invoice = currState.data.copy()
        val collectBusinessPart = currState.data.type == InvoiceType.BUSINESS
        actionsLiveData.postValue(InvoiceEvent.CollectDataForSaving(invoice, collectBusinessPart))
    }

    fun onInvoiceTypeSelected(id: Int) {
        val invoiceType = InvoiceType.fromId(id)
        val updatedInvoice = currState.data.copy(type = invoiceType)
        // isCtaEnabled carries over from the previous state. The title, hint and business flag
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

    sealed class InvoiceState {
        object InitialState : InvoiceState()
        object SavingState : InvoiceState()
        data class Error(val error: Throwable) : InvoiceState()
        data class ErrorMessage(val message: String?) : InvoiceState()
        data class FormError(val formErrors: Map<String, String>) : InvoiceState()
        data class Success(
            val data: Invoice,
            val addressTitle: Int,
            val addressHint: Int,
            val showBusinessPart: Boolean,
            val isCtaEnabled: Boolean
        ) : InvoiceState()
    }

    sealed class InvoiceEvent {
        data class CollectDataForLocation(
            val invoice: Invoice,
            val collectBusinessPart: Boolean
        ) : InvoiceEvent()

        object SavedEvent : InvoiceEvent()
        data class CollectDataForSaving(
            val invoice: Invoice,
            val collectBusinessPart: Boolean
        ) : InvoiceEvent()

        object InvoiceUpdatedEvent : InvoiceEvent()
    }
}

/*
 * Starts a payment for a session and reports progress through the state LiveData. initPayment
 * stores the transaction on the session, posts Loading, runs the repository's pay call on the IO
 * dispatcher, then posts Success carrying the updated session or Failure with the mapped error.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.velvolin.extensions.newLiveData
import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError
import pl.velvolin.features.safedeal.data.uapay.mapToModel
import pl.velvolin.features.safedeal.domain.model.SessionModel
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.usecase.UaPayRepository

class CodViewModel(
    private val uaPayUseCase: UaPayRepository,
    private val dispatchers: DispatcherProvider
) : ViewModel() {

    /**
     * Created on first access, so both this property and the public state below share the same
     * LiveData instance.
     */
    private val _state: MutableLiveData<PaymentState> by lazy {
        newLiveData<PaymentState>()
    }
    val state: LiveData<PaymentState> = _state

    fun initPayment(transaction: Transaction?, commissionGroup: String?, session: SessionModel) {
        // A null transaction does nothing at all: no state is posted, so observers keep whatever
        // they last saw.
        transaction?.let {
            session.apply {
                this.transaction = it
            }
            // Loading is posted before the coroutine starts, so observers see it before any
            // result.
            _state.postValue(PaymentState.Loading)
            viewModelScope.launch {
                val hashWrapper = withContext(dispatchers.io) {
                    uaPayUseCase.pay(session.id, it, null, commissionGroup)
                }
                // Only the error field picks the outcome; a wrapper with no error counts as
                // success even if its value is null.
                val error = hashWrapper.error?.let { payError -> payError.mapToModel() }
                if (error == null) {
                    // The caller's session is changed in place and that same object is returned in
                    // Success.
                    session.payment = hashWrapper.value
                    _state.postValue(PaymentState.Success(session))
                } else {
                    _state.postValue(PaymentState.Failure(error))
                }
            }
        }
    }

    sealed class PaymentState {
        object Loading : PaymentState()
        class Success(val session: SessionModel) : PaymentState()
        class Failure(val error: DeliveryApiError) : PaymentState()
    }
}

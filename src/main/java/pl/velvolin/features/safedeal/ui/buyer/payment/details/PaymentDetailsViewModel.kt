/*
 * Loads a transaction from a location string and lets the user change its payment method, doing
 * each use-case call on a background dispatcher and publishing outcomes through LiveData. Both
 * operations report progress through the same delivery state: Idle first, then Completed or
 * Failed. A successful load chains straight into loading payment methods, which happens only while
 * the cash-on-delivery flag is active. The last successful load or update is cached as the current
 * transaction.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError
import pl.velvolin.features.safedeal.domain.model.PaymentMethods
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.state.DeliveryState
import pl.velvolin.features.safedeal.result.Result
import pl.velvolin.features.safedeal.ui.transaction.CashOnDeliveryFeatureFlag

class PaymentDetailsViewModel(
    private val dispatchers: DispatcherProvider,
    private val loadTransactionUseCase: LoadTransactionUseCase,
    private val loadPaymentMethodsUseCase: LoadPaymentMethodsUseCase,
    private val updateTransactionPaymentMethodUseCase: UpdateTransactionPaymentMethodUseCase,
    private val cashOnDeliveryFeatureFlag: CashOnDeliveryFeatureFlag
) : ViewModel() {

    /**
     * Shared by loading and updating, so an observer cannot tell which operation a Completed or
     * Failed state belongs to.
     */
    private val _deliveryState = MutableLiveData<DeliveryState>()
    val deliveryState: LiveData<DeliveryState> = _deliveryState

    /**
     * Never emitted while the cash-on-delivery flag is inactive, so observers must tolerate it
     * staying empty.
     */
    private val _paymentMethods = MutableLiveData<PaymentMethodsResult>()
    val paymentMethods: LiveData<PaymentMethodsResult> = _paymentMethods

    /**
     * Replaced only on success; a failed load or update keeps the previous transaction.
     */
    private var currentTransaction: Transaction? = null

    fun getTransaction(): Transaction? = currentTransaction

    fun loadTransaction(location: String) {
        // Assigning value on the calling thread requires it to be the main thread, and it marks
        // the state Idle before the background work starts.
        _deliveryState.value = DeliveryState.Idle

        viewModelScope.launch(dispatchers.main()) {
            val result = withContext(dispatchers.background()) {
                loadTransactionUseCase(location)
            }

            when (result) {
                is Result.Success -> {
                    currentTransaction = result.data
                    _deliveryState.value = DeliveryState.Completed
                    // Runs in the same coroutine after Completed is set, so observers see the
                    // transaction as loaded before any payment methods arrive.
                    loadPaymentMethods(result.data)
                }

                is Result.Failure -> {
                    _deliveryState.value = DeliveryState.Failed(result.error)
                }
            }
        }
    }

    /**
     * Results are assigned with value after resuming in the caller's context, so callers must run
     * on the main thread.
     */
    suspend fun loadPaymentMethods(transaction: Transaction) {
        // Payment methods are only loaded while cash on delivery is enabled
        if (!cashOnDeliveryFeatureFlag.isActive()) return

        val result = withContext(dispatchers.background()) {
            loadPaymentMethodsUseCase(
                adId = transaction.ad.id,
                transactionId = transaction.id
            )
        }

        when (result) {
            is Result.Success -> _paymentMethods.value = PaymentMethodsResult.Success(
                data = result.data
            )

            is Result.Failure -> _paymentMethods.value = PaymentMethodsResult.Failure(
                error = result.error
            )
        }
    }

    /**
     * Uses the transaction passed in, not the cached one, and does not reload payment methods
     * afterwards.
     */
    fun updateTransactionPaymentMethod(
        transactionData: Transaction?,
        paymentMethod: Transaction.PaymentMethod
    ) {
        _deliveryState.value = DeliveryState.Idle

        viewModelScope.launch(dispatchers.main()) {
            val result = withContext(dispatchers.background()) {
                updateTransactionPaymentMethodUseCase(
                    currentTransaction = transactionData,
                    selectedPaymentMethod = paymentMethod
                )
            }

            when (result) {
                is Result.Success -> {
                    currentTransaction = result.data
                    _deliveryState.value = DeliveryState.Completed
                }

                is Result.Failure -> _deliveryState.value = DeliveryState.Failed(
                    error = result.error
                )
            }
        }
    }

    sealed class PaymentMethodsResult {
        data class Success(val data: List<PaymentMethods.PaymentMethod>) : PaymentMethodsResult()
        /**
         * Not a data class, so two failures compare equal only if they are the same instance.
         */
        class Failure(val error: DeliveryApiError) : PaymentMethodsResult()
    }
}

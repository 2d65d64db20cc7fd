/*
 * Drives a card payment through a payment service and publishes its progress as ConfirmationState
 * through LiveData. initPayment starts a payment, stores the returned payment on the shared
 * session and then requests its status. Each status reply becomes Confirmed, Loaded (confirmation
 * needed), a delayed re-check or Failed. submitSmsCode sends the code and then checks the status
 * again. The session lives in the companion object, so every instance shares it, and it must be
 * set with setSession before the other calls, which otherwise return without doing anything.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.velvolin.extensions.newLiveData
import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError
import pl.velvolin.features.safedeal.data.uapay.mapToModel
import pl.velvolin.features.safedeal.data.uapay.payment.confirm.ConfirmParams
import pl.velvolin.features.safedeal.data.uapay.payment.status.Reason
import pl.velvolin.features.safedeal.domain.model.CardModel
import pl.velvolin.features.safedeal.domain.model.ConfirmationModel
import pl.velvolin.features.safedeal.domain.model.PaymentInfo
import pl.velvolin.features.safedeal.domain.model.SessionModel
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.enums.PaymentStatus
import pl.velvolin.features.safedeal.domain.state.ConfirmationState
import pl.velvolin.features.safedeal.domain.usecase.UaPayRepository

class CardPaymentViewModel(
    private val uaPayUseCase: UaPayRepository,
    private val dispatchers: DispatcherProvider
) : ViewModel() {

    /**
     * Updated only with postValue, so it can be set from any thread.
     */
    private val state: MutableLiveData<ConfirmationState> by lazy { newLiveData<ConfirmationState>() }

    /**
     * Reads the companion-level session, so it reflects a setSession call made from any instance.
     */
    val activeSession: SessionModel? get() = session

    var confirmation: ConfirmationModel? = null

    /**
     * Returns the payment's key, which submitSmsCode also sends as the confirmation id, or an
     * empty string when there is no session or no payment.
     */
    fun getPaymentId(): String {
        return session?.payment?.key ?: ""
    }

    fun setSession(session: SessionModel) {
        Companion.session = session
    }

    /**
     * Only PENDING leads to another status request; every other status posts a final state.
     */
    private fun applyPaymentStatus(paymentInfo: PaymentInfo) {
        when (paymentInfo.status) {
            PaymentStatus.FINISHED -> {
                state.postValue(ConfirmationState.Confirmed)
            }
            PaymentStatus.NEEDS_CONFIRMATION -> {
                val emitted = ConfirmationState.Loaded(paymentInfo.confirmation)
                state.postValue(emitted)
            }
            PaymentStatus.PENDING -> {
                // Poll the status again after a short delay while the payment is pending
                viewModelScope.launch {
                    // Runs in viewModelScope. Each PENDING reply schedules one more check,
                    // so polling repeats every 3000 ms until the status changes.
                    delay(3000)
                    requestPaymentStatus(paymentInfo.paymentId)
                }
            }
            // Posts Failed carrying the reason's code and message.
            PaymentStatus.REJECTED -> {
                showRejectionReason(paymentInfo.reason)
            }
            else -> {
                val emitted = ConfirmationState.Failed(DeliveryApiError())
                state.postValue(emitted)
            }
        }
    }

    private fun requestPaymentStatus(paymentId: String?) {
        // Without a session, nothing is requested and no state is posted.
        val session = session ?: return
        viewModelScope.launch {
            val result = withContext(dispatchers.io) {
                uaPayUseCase.paymentStatus(session.id, paymentId.orEmpty())
            }
            // An error that maps to a model posts Failed and stops. If mapToModel returns null,
            // any value present is still applied.
            result.error?.let {
                it.mapToModel()?.let {
                    state.postValue(ConfirmationState.Failed(it))
                    return@launch
                }
            }
            result.value?.let { applyPaymentStatus(it.toDomainModel()) }
        }
    }

    private fun showRejectionReason(reason: Reason?) {
        // A missing reason gives an empty code and message.
        val code = reason?.code ?: ""
        val description = reason?.message ?: ""
        state.postValue(ConfirmationState.Failed(DeliveryApiError(code, description)))
    }

    /**
     * Suspends until the cancel call returns, then restarts the payment with the transaction and
     * card saved by initPayment.
     */
    internal suspend fun cancelPayment(commissionGroup: String?) {
        val session = session ?: return
        // Without a payment id, nothing is cancelled and no restart happens.
        val paymentId = session.payment?.id ?: return
        withContext(dispatchers.io) {
            uaPayUseCase.cancelPayment(
                session.id,
                paymentId
            )
        }
        // If no card was saved, no restart happens.
        session.card?.let { card ->
            initPayment(session.transaction, card, commissionGroup)
        }
    }

    fun confirmPayment() {
        // When there is no payment, the status is requested with an empty id.
        val paymentId = session?.payment?.id ?: ""
        state.postValue(ConfirmationState.Idle)
        viewModelScope.launch { requestPaymentStatus(paymentId) }
    }

    fun submitSmsCode(smsCode: String) {
        val session = session ?: return
        // Without a session or payment, nothing is sent and the state is left unchanged.
        val payment = session.payment ?: run {
            return
        }
        val paymentId = payment.id
        val confirmationId = payment.key
        val params = ConfirmParams(session.id, paymentId, smsCode, confirmationId)
        state.postValue(ConfirmationState.Idle)
        viewModelScope.launch {
            val result = withContext(dispatchers.io) { uaPayUseCase.confirmPayment(params) }
            result.error?.let {
                it.mapToModel()?.let {
                    state.postValue(ConfirmationState.Failed(it))
                    return@launch
                }
            }
            // Reached after a successful confirm or an error that maps to null; the status is then
            // checked again.
            requestPaymentStatus(payment.id)
        }
    }

    fun initPayment(
        transaction: Transaction?,
        card: CardModel?,
        commissionGroup: String?
    ) {
        val session = session ?: return

        // A null transaction returns before anything is saved on the session.
        if (transaction == null) return

        // These are saved so cancelPayment can retry with the same transaction and card.
        session.transaction = transaction
        session.card = card

        state.postValue(ConfirmationState.Idle)

        viewModelScope.launch {
            val result = withContext(dispatchers.io) {
                uaPayUseCase.pay(session.id, transaction, card, commissionGroup)
            }

            val error = result.error?.let { it.mapToModel() }

            if (error != null) {
                // For this code no Failed state is posted, so the state stays Idle. The earlier
                // payment is cancelled and initPayment runs again with the same transaction, card
                // and commission group.
                if (error.code == "PAY_IS_NOT_ALLOWED") {
                    // An earlier payment blocks this one: cancel it and start again
                    cancelPayment(commissionGroup)
                } else {
                    // On any other error, the card's CVV is cleared before the failure is
                    // posted.
                    card?.cvv = null
                    state.postValue(ConfirmationState.Failed(error))
                }
            } else {
                // If the result has neither an error nor a value, nothing is posted and the state
                // stays Idle.
                result.value?.let {
                    // Stores the new payment on the shared session, so getPaymentId, submitSmsCode
                    // and cancelPayment see it.
                    Companion.session?.payment = it
                    requestPaymentStatus(it.id)
                }
            }
        }
    }

    fun getState(): LiveData<ConfirmationState> {
        return state
    }

    companion object {
        /**
         * A single static value shared by all instances, kept after any one ViewModel is cleared.
         */
        private var session: SessionModel? = null
    }

}

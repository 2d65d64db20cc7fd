/*
 * Fetches the seller's count of waiting transactions and passes it on through PendingOrdersHelper.
 * The work runs in a private scope tied to a Job that onCleared cancels, so a request still in
 * flight is abandoned when the ViewModel is cleared.
 */
package pl.velvolin.features.safedeal.domain.viewmodel

import androidx.lifecycle.ViewModel
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.usecase.TransactionListUseCase
import pl.velvolin.features.safedeal.result.Result
import pl.velvolin.features.safedeal.utils.PendingOrdersHelper
import pl.velvolin.helpers.Log

class PendingOrderViewModel(
    dispatchers: DispatcherProvider,
    private val transactionListUseCase: TransactionListUseCase
) : ViewModel() {

    private val job = Job()
    private val scope = CoroutineScope(dispatchers.dispatcher() + job)

    /**
     * Returns the launched Job, so a caller can wait on or cancel this one request.
     */
    fun getCounters() = scope.launch {
        try {
            // Only pendingCount is read from the reply, not the transactions themselves.
            val result = transactionListUseCase.fetchTransactions(
                status = Transaction.StatusShort.waiting,
                userType = UserType.SELLER,
                limit = 0,
                offset = 0
            )

            if (result is Result.Success) {
                PendingOrdersHelper.instance.sendPendingOrdersBroadcast(result.data.pendingCount)
            }
        } catch (e: Exception) {
            // The exception is logged and swallowed, so no broadcast is sent for that call.
            Log.error("MyOLXCallError", e.message)
        }
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}

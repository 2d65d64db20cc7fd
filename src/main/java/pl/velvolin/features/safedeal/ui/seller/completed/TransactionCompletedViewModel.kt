/*
 * Loads one transaction and polls until its payment has a cheque id or retries run out. The first
 * read of transactionLiveData starts loading, while state reports Loading, Success or Error. Each
 * attempt waits five seconds, fetches on the IO dispatcher, then either starts another attempt or
 * publishes the transaction.
 */
package pl.velvolin.features.safedeal.ui.seller.completed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.velvolin.extensions.newLiveData
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.domain.state.TransactionState
import pl.velvolin.logic.connection.adapter.AdapterError
import java.io.IOException

class TransactionCompletedViewModel(
        private val adId: String,
        private val transactionId: String,
        private val deliveryService: DeliveryService,
        private val dispatchers: DispatcherProvider
) : ViewModel() {
    companion object {
        /**
         * Extra attempts after the first: with 4, at most five requests, about 25 seconds of
         * delays.
         */
        private const val MAX_RETRY = 4
        private const val DELAY_TIME_BEFORE_REQUEST = 5000L
    }


    private val stateLiveData: MutableLiveData<TransactionState> by lazy {
        newLiveData()
    }

    /**
     * Overwritten after every successful fetch; null when payment or cheque is missing.
     */
    var chequeId: String? = null

    private var retryCount = MAX_RETRY

    private fun loadTransaction() {
        stateLiveData.postValue(TransactionState.Loading)
        viewModelScope.launch {
            try {
                delay(DELAY_TIME_BEFORE_REQUEST)
                val transaction = withContext(dispatchers.io()) {
                    deliveryService.getTransaction(adId, transactionId)
                }
                chequeId = transaction.payment?.cheque?.id
                // Example: no cheque with retryCount 4 starts another attempt and leaves 3; at 0
                // the transaction is published without a cheque.
                if (chequeId.isNullOrEmpty() && retryCount > 0) {
                    loadTransaction()
                    retryCount--
                } else {
                    transactionLiveData.postValue(transaction)
                    stateLiveData.postValue(TransactionState.Success)
                }
            } catch (error: AdapterError) {
                stateLiveData.postValue(TransactionState.Error)
            } catch (error: IOException) {
                stateLiveData.postValue(TransactionState.Error)
            }
        }
    }

    val state: LiveData<TransactionState>
        get() = stateLiveData

    val transactionLiveData: MutableLiveData<Transaction> by lazy {
        // The load launches only after the LiveData exists, so its later post has a target.
        MutableLiveData<Transaction>().also { loadTransaction() }
    }
}

/*
 * Loads transactions page by page for a Paging list, filtered by status and user type, by calling
 * the use case on an IO coroutine scope. Every load method goes through loadPage, which reports
 * success or failure through state and hands the page to the callback only on success.
 * Invalidating cancels the shared job, so fetches still in flight stop.
 */
package pl.velvolin.features.safedeal.ui.transaction.list.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import pl.velvolin.extensions.newLiveData
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.domain.state.ConsentState
import pl.velvolin.features.safedeal.domain.usecase.TransactionListUseCase
import pl.velvolin.features.safedeal.result.Result

internal class TransactionDataSource(
    private var status: Transaction.StatusShort?,
    private var type: UserType,
    private val useCase: TransactionListUseCase
) : PageKeyedDataSource<Int, Transaction>() {

    /**
     * Observers read load progress here: Idle when the first load starts, Consented after a page
     * arrives, or Failed with the use case error.
     */
    val state: MutableLiveData<ConsentState> = newLiveData<ConsentState>()
    /**
     * A supervisor job keeps one failed page load from cancelling the others, and cancelling it in
     * invalidate stops all of them.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    private fun loadPage(page: Int, pageSize: Int, onResult: (List<Transaction>) -> Unit) {
        scope.launch {
            val result = useCase.fetchTransactions(status, type, page, pageSize)
            // Only Success and Failure are handled. On Failure the callback is not called, so
            // Paging gets no page and the error shows only through state.
            if (result is Result.Success) {
                // Posted before the page callback so a state posted by the callback is the one that remains
                state.postValue(ConsentState.Consented())
                onResult.invoke(result.data.transactions)
            } else if (result is Result.Failure) {
                state.postValue(ConsentState.Failed(result.error))
            }
        }
    }

    override fun invalidate() {
        super.invalidate()
        job.cancel()
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Transaction>) {
        loadPage(params.key, params.requestedLoadSize) {
            // A full page means there may be more. With a requested size of 20, 20 items give
            // key+1 and 12 items give null, which ends appending.
            val nextKey = if (it.size == params.requestedLoadSize) params.key + 1 else null
            callback.onResult(it, nextKey)
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Transaction>) {
        loadPage(params.key, params.requestedLoadSize) {
            // Page keys start at 0, so loading page 0 gives no previous key.
            val prevKey = if (params.key - 1 < 0) null else params.key - 1
            callback.onResult(it, prevKey)
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Transaction>
    ) {
        // Idle is posted at once, before the fetch is launched, so observers see loading begin.
        state.postValue(ConsentState.Idle)
        loadPage(0, params.requestedLoadSize) {
            // Carries whether the first page is empty. Because it is posted after the plain
            // Consented from loadPage, this value is the one that remains.
            state.postValue(ConsentState.Consented(it.isEmpty()))
            val nextKey = if (it.size == params.requestedLoadSize) 1 else null
            // The first page is always key 0 with no previous key.
            callback.onResult(it, null, nextKey)
        }
    }
}

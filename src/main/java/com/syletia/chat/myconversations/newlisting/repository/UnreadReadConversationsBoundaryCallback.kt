/*
 * Keeps one tab's conversation table in step with the server as the paged list reaches its ends,
 * posting each step to networkState. Loads run one at a time on a scope using the IO dispatcher.
 * canLoad drops a request while a load runs, after a failure, or after cancel. The first page
 * replaces the table with unread rows and then read rows. Each later page is inserted after the
 * last loaded conversation until an empty page sets endReached.
 */
package com.syletia.chat.myconversations.newlisting.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.norravia.common.coroutines.DispatcherProvider
import com.syletia.chat.database.ChatConversationsDao
import com.syletia.chat.database.ChatListItem
import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.models.Filter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Fills one tab's table (buying or selling, by filter) from the network as its paged list reaches
 * the ends: the first load stores every unread conversation and the first page of read ones, each
 * section behind its label; later loads append the next pages of read conversations.
 * cancel() stops the running load and pauses further ones until retry(); a failed load also waits
 * for retry(). refresh() loads the first page again.
 */
class UnreadReadConversationsBoundaryCallback(
    private val dispatchers: DispatcherProvider,
    private val dao: ChatConversationsDao,
    private val filter: Filter,
    private val network: ChatConversationsNetwork
) : PagedList.BoundaryCallback<ChatListItem>() {

    /**
     * Written with postValue because the loads run off the main thread.
     */
    val networkState = MutableLiveData<NetworkState>()

    /**
     * A SupervisorJob keeps one failed or cancelled load from cancelling the scope and the loads
     * after it.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io)
    private var job: Job? = null
    private var paused = false
    /**
     * Set by any failed load and kept until retry() clears it, so boundary calls after a failure
     * load nothing.
     */
    private var failed = false
    /**
     * Set by an empty first load or an empty next page; it only blocks next pages, and refresh()
     * clears it.
     */
    private var endReached = false

    override fun onZeroItemsLoaded() {
        loadFirstPage()
    }

    override fun onItemAtEndLoaded(itemAtEnd: ChatListItem) {
        // An end item without a pagedModel gives no cursor, so no page is loaded.
        val lastId = itemAtEnd.pagedModel?.id ?: return
        loadNextPage(lastId)
    }

    fun refresh() {
        endReached = false
        loadFirstPage()
    }

    /**
     * Only clears the flags; loading resumes on the next boundary call, on refresh, or through the
     * Retry action.
     */
    fun retry() {
        paused = false
        failed = false
    }

    fun cancel() {
        job?.cancel()
        job = null
        paused = true
    }

    /**
     * Example: while a next-page load is running, job.isActive is true, so a refresh() at that
     * moment does nothing.
     */
    private fun canLoad() = !paused && !failed && job?.isActive != true

    private fun loadFirstPage() {
        if (!canLoad()) return
        networkState.postValue(NetworkState.Refreshing)
        job = scope.launch {
            var error: com.syletia.chat.network.models.ConversationError? = null
            // An unread failure is reported through the callback, and the read request is then
            // skipped.
            val unread = network.fetchFilteredWithLimit(filter, Filter.Unread) { error = it }
            if (error == null) {
                when (val read = network.fetchWithFilters(arrayOf(filter, Filter.Read))) {
                    is ApiResult.Success -> {
                        network.fetchBatchedData(read.data)
                        // Example: 0 unread and 0 read clears the table and shows Empty; 3 unread
                        // and 20 read replace the table with the 3 behind the unread label,
                        // followed by the 20 behind the read label.
                        if (unread.isEmpty() && read.data.isEmpty()) {
                            dao.deleteAll()
                            endReached = true
                            networkState.postValue(NetworkState.Empty)
                        } else {
                            dao.updateAll(unread.decorateUnreadSection() + read.data.decorateReadSection())
                            networkState.postValue(NetworkState.Ready.Loaded)
                        }
                        return@launch
                    }
                    is ApiResult.Failure -> error = read.error
                }
            }
            failed = true
            networkState.postValue(NetworkState.Error(requireNotNull(error)))
        }
    }

    private fun loadNextPage(lastConversationId: String) {
        if (endReached || !canLoad()) return
        networkState.postValue(NetworkState.Ready.LoadingMore)
        job = scope.launch {
            when (val page = network.fetchConversationsPage(lastConversationId)) {
                is ApiResult.Success -> {
                    // An empty page ends paging but still posts Loaded, so the footer leaves its
                    // loading state.
                    if (page.data.isEmpty()) {
                        endReached = true
                    } else {
                        network.fetchBatchedData(page.data)
                        dao.insertAll(page.data.map { ChatListItem(pagedModel = it) })
                    }
                    networkState.postValue(NetworkState.Ready.Loaded)
                }
                is ApiResult.Failure -> {
                    failed = true
                    // The action clears the flags and requests the page after the same
                    // conversation again.
                    networkState.postValue(NetworkState.Ready.Retry {
                        retry()
                        loadNextPage(lastConversationId)
                    })
                }
            }
        }
    }
}

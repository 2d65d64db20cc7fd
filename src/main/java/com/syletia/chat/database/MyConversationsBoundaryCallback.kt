/*
 * Loads conversation pages from the network into the local database as the paged list reaches its
 * boundaries, and reports progress through a LiveData of states. Both boundary hooks launch on the
 * io dispatcher and funnel results through fetchConversations. That function adds online status,
 * and ad images when the experiment is on, then stores the rows and the next-page URL. The stored
 * URL is what the end-of-list hook reads to fetch the following page.
 */
package com.syletia.chat.database

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.norravia.common.coroutines.DispatcherProvider
import com.syletia.chat.NewChatLookExperiment
import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.models.ConversationError
import com.syletia.chat.network.models.Filter
import com.syletia.chat.network.usecase.FetchAdUseCase
import com.syletia.chat.network.usecase.FetchUserStatusesUseCase
import com.syletia.chat.network.usecase.MyConversationsFetchUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class MyConversationsBoundaryCallback constructor(
    private val scope: CoroutineScope,
    private val dispatchers: DispatcherProvider,
    private val dao: MyConversationsDao,
    private val conversationsUseCase: MyConversationsFetchUseCase,
    private val fetchUserStatusesUseCase: FetchUserStatusesUseCase,
    private val fetchAdUseCase: FetchAdUseCase,
    private val newChatLookExperiment: NewChatLookExperiment
) : PagedList.BoundaryCallback<PagedConversationModel>() {

    /**
     * Only read when the first page is fetched, so changing it does not trigger a new load by
     * itself.
     */
    var filter: Filter = Filter.All
    val stateLiveData: MutableLiveData<ConversationState> = MutableLiveData()

    override fun onZeroItemsLoaded() {
        super.onZeroItemsLoaded()
        // Uses setValue, which must run on the main thread. Later updates come from io coroutines
        // and so use postValue.
        stateLiveData.value = ConversationState.LoadingState
        scope.launch (dispatchers.io){
            conversationsUseCase.fetchFirstPage(filters = arrayOf(filter))
                .fetchConversations(onError = {
                    stateLiveData.postValue(ConversationState.ErrorState(errorModel = it))
                })


        }
    }

    override fun onItemAtEndLoaded(itemAtEnd: PagedConversationModel) {
        super.onItemAtEndLoaded(itemAtEnd)
        scope.launch (dispatchers.io){
            // A null URL means no further page, which is reported as a finished append rather than
            // an error.
            val url = dao.getNextPageUrl()
            if (url != null) {
                stateLiveData.postValue(
                    ConversationState.AppendState.AppendLoadingState
                )
                conversationsUseCase.fetchPage(pageUrl = url)
                    .fetchConversations(onError = {
                        stateLiveData.postValue(
                            ConversationState.AppendState.AppendErrorState
                        )
                    })
            } else {
                stateLiveData.postValue(ConversationState.AppendState.AppendSuccessState)
            }
        }
    }

    /**
     * Users missing from a successful response are marked offline, while a failed call leaves
     * every model's flag unchanged.
     */
    private suspend fun fetchOnlineStatuses(list: List<PagedConversationModel>) {
        val apiResult =
            fetchUserStatusesUseCase.fetchStatuses(list.map { pagedConversationModel -> pagedConversationModel.user.id })
        if (apiResult is ApiResult.Success) {
            list.forEach { model ->
                model.isOnline = apiResult.data.firstOrNull { it.id == model.user.id }?.isOnline
                    ?: false
            }
        }
    }

    /**
     * Ads with no photos are skipped. Every conversation sharing an ad id gets that ad's first
     * photo URL.
     */
    private suspend fun fetchAds(list: List<PagedConversationModel>) {
        val apiResult = fetchAdUseCase(list.map { it.ad.id })
        if (apiResult is ApiResult.Success) {
            apiResult.data
                .filter { !it.photoUrls.isNullOrEmpty() }
                .forEach { ad ->
                    list.filter { model -> model.ad.id == ad.id }
                        .forEach { model ->
                            model.adImageUrl = ad.photoUrls?.get(0)
                        }
                }
        }
    }

    /**
     * The onError callback defaults to a no-op. An empty success posts EmptyState without
     * inserting anything or updating the next-page URL.
     */
    private suspend fun ApiResult<MutableList<PagedConversationModel>>.fetchConversations(onError: (errorModel: ConversationError) -> Unit = {}) = coroutineScope {
        when (this@fetchConversations) {
            is ApiResult.Success<MutableList<PagedConversationModel>> -> {
                if (this@fetchConversations.data.isEmpty()) {
                    stateLiveData.postValue(ConversationState.EmptyState)
                } else {
                    // Both jobs are lazy, so the status fetch finishes before the ad fetch starts.
                    // When the experiment is off, the ad job is cancelled before it ever starts.
                    val onlineStatuses = async(start = CoroutineStart.LAZY) {
                        fetchOnlineStatuses(this@fetchConversations.data)
                    }
                    val ads = async(start = CoroutineStart.LAZY) {
                        fetchAds(this@fetchConversations.data)
                    }

                    onlineStatuses.await()

                    // Ad images are only loaded when the new chat look is enabled
                    if (newChatLookExperiment.isEnabled()) {
                        ads.await()
                    } else {
                        ads.cancel()
                    }
                    // Insertion happens after enrichment, so stored rows already carry isOnline
                    // and adImageUrl.
                    dao.insertAll(this@fetchConversations.data)
                    // last() cannot throw here because the list was checked to be non-empty. The
                    // last item's next field becomes the cursor for onItemAtEndLoaded.
                    dao.insertNextPageUrl(NextPageUrlModel(next = this@fetchConversations.data.last().next))

                    // Posted after the first page as well as after appended pages.
                    stateLiveData.postValue(ConversationState.AppendState.AppendSuccessState)

                }
            }
            is ApiResult.Failure -> {
                onError.invoke(this@fetchConversations.error)
            }
        }
    }

    /**
     * Plain load states cover the first page, while AppendState covers loads triggered at the end
     * of the list.
     */
    sealed class ConversationState {
        object LoadingState : ConversationState()
        object EmptyState : ConversationState()
        class ErrorState(val errorModel: ConversationError) : ConversationState()

        sealed class AppendState : ConversationState() {
            object AppendLoadingState : AppendState()
            object AppendErrorState : AppendState()
            object AppendSuccessState : AppendState()
        }
    }
}

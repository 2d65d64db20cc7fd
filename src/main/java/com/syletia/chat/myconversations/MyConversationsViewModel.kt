/*
 * Backs a conversation list screen: a paged list read from the local DAO, with a boundary callback
 * that fetches more conversations and reports loading, empty and error states. User actions
 * (archive, mark observed, remove) go to one of two remote use cases chosen by the feature flag.
 * Successes are mirrored into the DAO and announced as ViewEvents on conversationEvents, and
 * failures post ErrorOccurred. setFilter drives the title, the empty-list texts and the boundary
 * callback's filter, and reloads by clearing the table or invalidating the data source. The
 * loading flag is only ever cleared here, whenever an event or a new paged list arrives.
 */
package com.syletia.chat.myconversations

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.norravia.common.coroutines.DispatcherProvider
import com.syletia.chat.ChatStrings
import com.syletia.chat.NewChatLookExperiment
import com.syletia.chat.NewChatLookExperiment.ExperimentationLabel
import com.syletia.chat.database.ClearMessagesDatabaseWorker
import com.syletia.chat.database.MyConversationsBoundaryCallback
import com.syletia.chat.database.MyConversationsDao
import com.syletia.chat.database.PagedConversationModel
import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.ChatTarget
import com.syletia.chat.network.models.Conversation
import com.syletia.chat.network.models.ConversationAttachment
import com.syletia.chat.network.models.ConversationError
import com.syletia.chat.network.models.ConversationMessage
import com.syletia.chat.network.models.Filter
import com.syletia.chat.network.models.Respondent
import com.syletia.chat.network.newchat.ApiResult as NewChatApiResult
import com.syletia.chat.network.newchat.usecase.ChatConversationStateUseCase
import com.syletia.chat.network.usecase.ConversationStateChangeUseCase
import com.syletia.chat.utils.ChatErrorMapper.toConversationError
import com.syletia.chat.utils.ChatFeatureFlag
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * withoutFiltering forces filterAllowed to true whatever the filter is, and canBack makes
 * onCleared clear the messages database.
 */
class MyConversationsViewModel(
    private val dao: MyConversationsDao,
    private val dispatchers: DispatcherProvider,
    private val conversationStateChangeUseCase: ConversationStateChangeUseCase,
    private val chatConversationStateUseCase: ChatConversationStateUseCase,
    private val newChatFlag: ChatFeatureFlag,
    private val withoutFiltering: Boolean = false,
    val newChatLookExperiment: NewChatLookExperiment,
    val canBack: Boolean = false
) : ViewModel() {

    /**
     * Events are posted one at a time to conversationEvents, and each post also sets loading to
     * false through the mediator set up in init.
     */
    sealed class ViewEvent {
        class ArchiveChanged(conversationId: String, val archived: Boolean) : ViewEvent()
        class ErrorOccurred(val error: ConversationError) : ViewEvent()
        class ObservedChanged(conversationId: String, val observed: Boolean) : ViewEvent()
        class ConversationRemoved(conversationId: String) : ViewEvent()
    }

    /**
     * Null until the first setFilter, which never stores null because it maps null to Filter.All.
     */
    var currentFilter: Filter? = null
        private set
    /**
     * Built while currentFilter is still null, so the first title is the inbox title.
     */
    val title = MutableLiveData(titleFor(currentFilter))
    val filterAllowed = ObservableBoolean(currentFilter == Filter.SingleAd || withoutFiltering)

    /**
     * Reads currentFilter, not the mapped title. Because setFilter uses postValue for title, the
     * mapping runs after setFilter has assigned the new filter, provided setFilter was called on
     * the main thread.
     */
    val emptyListTitle = title.map { currentFilter.toEmptyListTitles(newChatLookExperiment) }
    val emptyListBody = title.map { currentFilter.toEmptyListBody(newChatLookExperiment) }

    /**
     * Resolved from Koin on first access, with viewModelScope passed as its parameter.
     */
    private val boundaryCallback: Lazy<MyConversationsBoundaryCallback>
    /**
     * Reading this getter forces the lazy callback, so it must not be read before boundaryCallback
     * is assigned in init.
     */
    val boundaryState: LiveData<MyConversationsBoundaryCallback.ConversationState>
        get() = getBoundaryCallback().stateLiveData

    private fun getBoundaryCallback(): MyConversationsBoundaryCallback {
        return boundaryCallback.value
    }

    val conversationEvents = MutableLiveData<ViewEvent>()
    val pagedList: LiveData<PagedList<PagedConversationModel>>
    val conversationErrors = MediatorLiveData<ConversationError>()
    val loading = MediatorLiveData<Boolean>()

    /**
     * Filter.Seller gives the buying title and Filter.Buyer gives the selling title. Null, All,
     * SingleAd and any other filter fall back to the inbox title.
     */
    private fun titleFor(currentFilter: Filter?): Int = when(currentFilter) {
        null -> ChatStrings.CONVERSATIONS_TITLE_INBOX
        Filter.All -> ChatStrings.CONVERSATIONS_TITLE_INBOX
        Filter.Seller -> ChatStrings.CONVERSATIONS_TITLE_BUYING
        Filter.Buyer -> ChatStrings.CONVERSATIONS_TITLE_SELLING
        Filter.Observed -> newChatLookExperiment.getLabelResId(ExperimentationLabel.OBSERVED_TITLE)
        Filter.Archived -> newChatLookExperiment.getLabelResId(ExperimentationLabel.TRASHED_TITLE)
        Filter.Unread -> ChatStrings.INBOX_FILTER_UNREAD
        Filter.Safe -> ChatStrings.INBOX_FILTER_SAFE
        Filter.SingleAd -> ChatStrings.CONVERSATIONS_TITLE_INBOX
        else -> ChatStrings.CONVERSATIONS_TITLE_INBOX
    }

    /**
     * Only Observed and Archived get experiment-dependent texts. Every other filter, null
     * included, uses the inbox empty title.
     */
    private fun Filter?.toEmptyListTitles(
        newChatLookExperiment: NewChatLookExperiment
    ): Int {
        return when (this) {
            Filter.Observed -> newChatLookExperiment.getLabelResId(ExperimentationLabel.SAVED_EMPTY_LIST_TITLE)
            Filter.Archived -> newChatLookExperiment.getLabelResId(ExperimentationLabel.TRASH_EMPTY_LIST_TITLE)
            else -> ChatStrings.INBOX_EMPTY_LIST_TITLE
        }
    }

    /**
     * Mirrors toEmptyListTitles, but returns the body text.
     */
    private fun Filter?.toEmptyListBody(newChatLookExperiment: NewChatLookExperiment): Int {
        return when (this) {
            Filter.Observed -> newChatLookExperiment.getLabelResId(ExperimentationLabel.SAVED_EMPTY_LIST_BODY)
            Filter.Archived -> newChatLookExperiment.getLabelResId(ExperimentationLabel.TRASH_EMPTY_LIST_BODY)
            else -> ChatStrings.INBOX_EMPTY_LIST_BODY
        }
    }

    /**
     * boundaryCallback has to be assigned first, because the boundaryState source below and the
     * pagedList builder both read it.
     */
    init {
        boundaryCallback = KoinJavaComponent.inject(MyConversationsBoundaryCallback::class.java) { parametersOf(viewModelScope) }

        // Every boundary state replaces the error. Any non-error state sets it to null, and
        // setFilter relies on that null to decide whether to reload.
        conversationErrors.addSource(boundaryState) { conversationErrors.value = (boundaryState.value as? MyConversationsBoundaryCallback.ConversationState.ErrorState)?.errorModel }

        loading.addSource(conversationEvents){ it?.let { loading.value = false } }

        // With placeholders off, the first load asks for 20 rows and later loads for 10. The next
        // page is requested once display comes within 3 items of the loaded end. The boundary
        // callback runs when the local rows run out.
        pagedList = LivePagedListBuilder<Int, PagedConversationModel>(
            dao.getPagingSource(),
            PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(10)
                .setInitialLoadSizeHint(20)
                .setPrefetchDistance(3)
                .build()
        ).setBoundaryCallback(
            getBoundaryCallback()
        ).build()

        // postValue is used so the false value is delivered on the main thread.
        loading.addSource(pagedList) {
            loading.postValue(false)
        }
    }

    /**
     * Runs only after the remote change succeeded. Archiving while viewing All removes the row,
     * and unarchiving while viewing Archived removes it too. Archiving while already on the
     * Archived page keeps the row.
     */
    private fun updateArchivedState(conversation: Conversation, archived: Boolean) {
        dao.updateConversationState(conversation.id, archived)
        // The conversation no longer belongs to the page shown for the current filter
        val archivedPage = archived && currentFilter != Filter.Archived
        val activePage = !archived && currentFilter == Filter.Archived
        if (archivedPage || activePage) {
            dao.removeConversation(conversation.id)
        }
        conversationEvents.postValue(
            ViewEvent.ArchiveChanged(
                conversation.id,
                archived
            )
        )
    }

    /**
     * Pessimistic update: the DAO changes only on a Success result, and a Failure leaves local
     * data untouched and posts only the error.
     */
    fun setConversationArchived(conversation: Conversation, archived: Boolean) {
        viewModelScope.launch(dispatchers.io()) {
            // Both branches send the same ConversationKey target. New-chat errors are converted
            // with toConversationError, so observers always receive a ConversationError.
            if (!newChatFlag.isEnabled()) {
                val changeConversationState = conversationStateChangeUseCase(
                    ChatTarget.ConversationKey(
                        conversation.id,
                        archived
                    )
                )

                when (changeConversationState) {
                    is ApiResult.Success -> {
                        updateArchivedState(
                            conversation,
                            archived
                        )
                    }
                    is ApiResult.Failure -> {
                        conversationEvents.postValue(
                            ViewEvent.ErrorOccurred(
                                changeConversationState.error
                            )
                        )
                    }
                }
            } else {
                when (val changeConversationState =
                    chatConversationStateUseCase(
                        ChatTarget.ConversationKey(
                            conversation.id,
                            archived
                        )
                    )
                ) {
                    is NewChatApiResult.Success -> {
                        updateArchivedState(
                            conversation,
                            archived
                        )
                    }
                    is NewChatApiResult.Failure -> {
                        conversationEvents.postValue(
                            ViewEvent.ErrorOccurred(
                                changeConversationState.error.toConversationError()
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Optimistic update: the flag is written locally before the remote call, so the list reflects
     * it at once, and apiObserved reverts it if the call fails.
     */
    fun setConversationObserved(conversation: Conversation, observed: Boolean) {
        viewModelScope.launch(dispatchers.io()) {
            dao.updateConversationFlag(conversation.id, observed)
            apiObserved(conversation, observed)
        }
    }

    private suspend fun apiObserved(
        conversation: Conversation,
        observed: Boolean
    ) {
        if (!newChatFlag.isEnabled()) {
            val changeConversationObserved =
                conversationStateChangeUseCase(
                    ChatTarget.ConversationTarget(conversation.id, observed)
                )
            // Any result other than Failure counts as success. A failure writes back the opposite
            // flag, and then the error is posted.
            if (changeConversationObserved is ApiResult.Failure) {
                dao.updateConversationFlag(
                    conversation.id,
                    !observed
                )
                conversationEvents.postValue(
                    ViewEvent.ErrorOccurred(
                        changeConversationObserved.error
                    )
                )
            } else conversationEvents.postValue(
                ViewEvent.ObservedChanged(
                    conversation.id,
                    observed
                )
            )
        } else {
            val changeConversationObserved =
                chatConversationStateUseCase(
                    ChatTarget.ConversationTarget(
                        conversation.id,
                        observed
                    )
                )
            if (changeConversationObserved is NewChatApiResult.Failure) {
                dao.updateConversationFlag(
                    conversation.id,
                    !observed
                )
                conversationEvents.postValue(
                    ViewEvent.ErrorOccurred(
                        changeConversationObserved.error.toConversationError()
                    )
                )
            } else conversationEvents.postValue(
                ViewEvent.ObservedChanged(
                    conversation.id,
                    observed
                )
            )
        }
    }

    /**
     * Called only after a successful remote removal, so the row disappears locally and observers
     * learn its id.
     */
    private fun postRemoved(conversationId: String) {
        dao.removeConversation(conversationId)
        conversationEvents.postValue(
            ViewEvent.ConversationRemoved(
                conversationId
            )
        )
    }

    fun removeConversation(conversationId: String) {
        viewModelScope.launch(dispatchers.io()) {
            if (!newChatFlag.isEnabled()) {
                when (val removeResult = conversationStateChangeUseCase(
                    ChatTarget.ActiveConversation(conversationId)
                )) {
                    is ApiResult.Success -> postRemoved(conversationId)
                    is ApiResult.Failure -> conversationEvents.postValue(
                        ViewEvent.ErrorOccurred(
                            removeResult.error
                        )
                    )
                }
            } else {
                when (val removeResult = chatConversationStateUseCase(
                    ChatTarget.ActiveConversation(conversationId)
                )) {
                    is NewChatApiResult.Success -> postRemoved(conversationId)
                    is NewChatApiResult.Failure -> conversationEvents.postValue(
                        ViewEvent.ErrorOccurred(
                            removeResult.error.toConversationError()
                        )
                    )
                }
            }
        }
    }

    /**
     * Deletes only the local row, with no remote call and no event, so loading is not cleared by
     * it.
     */
    fun removeConversationLocally(conversationId: String) {
        viewModelScope.launch(dispatchers.io()) {
            dao.removeConversation(conversationId)
        }
    }

    /**
     * A null type becomes Filter.All. The boundary callback gets the new filter before any reload,
     * so fetches triggered by the reload use it.
     */
    fun setFilter(type: Filter?) {
        val filter = type ?: Filter.All
        getBoundaryCallback().filter = filter
        title.postValue(titleFor(filter))
        filterAllowed.set(filter == Filter.SingleAd || withoutFiltering)

        // Reloads when the filter changed, the list is empty, or an error is showing. Calling
        // setFilter(Filter.Seller) twice with rows loaded and no error therefore reloads only on
        // the first call.
        if(currentFilter != filter ||
            boundaryState.value == MyConversationsBoundaryCallback.ConversationState.EmptyState ||
            conversationErrors.value != null)
                loadConversations()

        // Assigned after the comparison above. Moving it earlier would make the changed-filter
        // test always false.
        currentFilter = filter
    }

    /**
     * Requires at least one message in model.messages, because last() throws on an empty list. The
     * stored row is marked read and takes its timestamp, in epoch seconds, from the newest
     * message.
     */
    fun updateConversation(model: Conversation) {
        viewModelScope.launch(dispatchers.io()) {
            // If the conversation is not in the DAO, the result is null: nothing is inserted, and
            // neither isArchived test below can match.
            val conversationFromDb = dao.getConversation(model.id)?.copy(
                unreadCount = 0,
                timestamp = model.messages.last().createdAt.toEpochSecond(),
                respondent = model.respondent,
                messages = model.messages
            )
            conversationFromDb?.let { dao.insert(it) }
            // A row whose archived state no longer fits the current page is dropped right after
            // being saved.
            if ((currentFilter == Filter.Archived && conversationFromDb?.isArchived == false) ||
                (currentFilter != Filter.Archived && conversationFromDb?.isArchived == true)
            )
                dao.removeConversation(model.id)
        }
    }

    /**
     * If rows exist, clearing the table empties the list so it is fetched again. If the table is
     * already empty, the data source is invalidated instead, forcing a fresh load that can call
     * the boundary callback again.
     */
    fun loadConversations() {
        viewModelScope.launch(dispatchers.io()) {
            if (dao.getCount() > 0) {
                dao.deleteAll()
            } else pagedList.value?.apply {
                dataSource?.invalidate()
            }
        }
    }

    /**
     * Does nothing until pagedList holds a value. Otherwise it reloads from the current data
     * source.
     */
    fun retry() {
        pagedList.value?.dataSource?.invalidate()
    }

    /**
     * Clears the messages database only when canBack is true, before the ViewModel is torn down.
     */
    override fun onCleared() {
        if (canBack) ClearMessagesDatabaseWorker.clearDatabase()
        super.onCleared()
    }

    companion object
}

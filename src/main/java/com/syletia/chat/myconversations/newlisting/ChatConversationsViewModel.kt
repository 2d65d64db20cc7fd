/*
 * Drives a two-tab conversation list. It gets a repository from Koin, scoped to viewModelScope,
 * and builds a paged Listing for each distinct selected tab. The list and network state of that
 * Listing are followed through switchMap, and small observers turn them into view flags.
 * loadConversations and refreshConversations can reset the initial data and register a one-shot
 * observer. Once data arrives, that observer picks the tab to show and locks tab switching if any
 * conversation exists. Both forever observers are removed in onCleared.
 */
package com.syletia.chat.myconversations.newlisting

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syletia.chat.ChatPreferences
import com.syletia.chat.database.PagedConversationModel
import com.syletia.chat.myconversations.newlisting.repository.NetworkState
import com.syletia.chat.myconversations.newlisting.repository.UnreadReadConversationsRepository
import com.syletia.chat.network.models.Conversation
import com.syletia.chat.network.models.ConversationError
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class ChatConversationsViewModel(
    private val chatPreferences: ChatPreferences
) : ViewModel() {

    // Per-tab pending flag, consumed when the tab's list is created
    private val tabFlags = mapOf(
        ChatConversationsTab.BUYING to AtomicBoolean(),
        ChatConversationsTab.SELLING to AtomicBoolean()
    )
    /**
     * The tab is saved to preferences only after initial data has loaded. Unless the selected
     * tab's pending flag is set, this shows loading and refreshes in the background; a set flag is
     * handed to createPagedList instead.
     */
    private val tabObserver = Observer<ChatConversationsTab> { tab ->
        if (repository.initialData.value != null) chatPreferences.conversationsTab = tab
        tabFlags[selectedTab.value]?.let {
            if (!it.get()) {
                loading.set(true)
                repository.refreshInBackground()
            }
        }
    }

    private val repository: UnreadReadConversationsRepository by KoinJavaComponent.inject(
            UnreadReadConversationsRepository::class.java,
            parameters = { parametersOf(viewModelScope) })

    val loading = ObservableBoolean(false)
    val tabSwitchAllowed = ObservableBoolean(chatPreferences.isShowWelcomeScreen)

    val selectedTab = repository.selectedTab
    val isEmpty = repository.initialData.map(DataFlagMapper()::apply)
    val hasError = repository.initialData.map(StateFlagMapper()::apply)

    val tabChanges = repository.selectedTab.distinctUntilChanged().apply { observeForever(tabObserver) }

    /**
     * Lazy, so the first list is built on first access. Each distinct tab gets a new listing, and
     * its pending flag is passed and cleared, so each markAllTabsPending call is delivered once
     * per tab.
     */
    private val repoResult by lazy {
        tabChanges.map {
            repository.createPagedList(it, consumeTabFlag(it))
        }
    }
    val conversations = repoResult.switchMap(ResultLiveDataMapper()::apply)
    val repositoryState = repoResult.switchMap(ResultStateLiveDataMapper()::apply)

    private val repositoryObserver = Observer<UnreadReadConversationsRepository.InitialData?> {
        applyPendingTab()
    }

    val emptyMediator = MediatorLiveData<Boolean>().apply {
        addSource(conversations, ConversationsObserver(this))
    }

    val retryVisible = MediatorLiveData<Boolean>().apply {
        addSource(repositoryState, StateObserverEmpty(this))
        addSource(repository.initialData, NullStateObserver(this))
    }
    val spinnerVisible = MediatorLiveData<Boolean>().apply {
        addSource(repositoryState, StateObserverLoading(this))
    }
    val errorMediator = MediatorLiveData<ConversationError>().apply {
        addSource(repositoryState, StateObserverError(this))
    }

    /**
     * Reads and clears the flag atomically; requireNotNull throws for any tab other than BUYING or
     * SELLING.
     */
    private fun consumeTabFlag(tab: ChatConversationsTab) = requireNotNull(tabFlags[tab]).getAndSet(false)

    /**
     * Acts only once data is non-null. A set preferences flag, cleared here, keeps the stored tab;
     * otherwise resolveTab chooses from it. The observer then removes itself, so this runs once
     * per registration.
     */
    private fun applyPendingTab() {
        repository.initialData.value?.let { data ->
            val conversationsTab = if (chatPreferences.flag.getAndSet(false)) chatPreferences.conversationsTab else data.resolveTab(chatPreferences.conversationsTab)
            if (conversationsTab != selectedTab.value) selectedTab.postValue(conversationsTab)
            // A read or unread conversation on either tab hides the welcome screen and stops
            // refreshConversations from re-arming tab selection.
            if (data.buyingRead || data.buyingUnread || data.sellingRead || data.sellingUnread) {
                chatPreferences.isShowWelcomeScreen = false
                tabSwitchAllowed.set(false)
            }
            repository.initialData.removeObserver(repositoryObserver)
        }
    }

    fun retry() {
        (repositoryState.value as? NetworkState.Ready.Retry)?.apply { retryAction?.invoke() }
    }

    fun markAllTabsPending() {
        tabFlags.values.forEach {
                it.set(true)
        }
    }

    fun updateConversation(conversation: Conversation) = repository.updateSingleConversation(conversation)

    fun processModel(model: PagedConversationModel, onError: (ConversationError) -> Unit) = repository.changeObservedStatus(model, onError)

    fun startChatFlow(onSuccess: (String) -> Unit, onFail: () -> Unit) = repository.getRandomAdId(onSuccess, onFail)

    /**
     * Resets data and re-arms the one-shot observer only on first load or when forced. The null
     * value makes applyPendingTab wait for fresh data.
     */
    fun loadConversations(withInitialData: Boolean = false) {
        if (repository.initialData.value == null || withInitialData) {
            repository.initialData.value = null
            repository.initialData.observeForever(repositoryObserver)
        }
        repository.updateInitialData()
        repository.resetCallbacks()
    }

    /**
     * Re-arms tab selection only while switching is still allowed, that is, before any
     * conversation was found.
     */
    fun refreshConversations() {
        if (tabSwitchAllowed.get()) {
            repository.initialData.value = null
            repository.initialData.observeForever(repositoryObserver)
        }
        repository.updateInitialData()
        repository.refreshInBackground()
    }

    fun moveToTrash(model: PagedConversationModel, onSuccess: () -> Unit, onError: (ConversationError) -> Unit) = repository.moveToTrash(model,
            {
                // Initial data is reloaded only when the trashed conversation had unread messages.
                if (model.unreadCount > 0) repository.updateInitialData(false)
                repository.refreshInBackground(false)
                onSuccess()
            }, onError)

    override fun onCleared() {
        super.onCleared()

        // Forever observers are not lifecycle-bound, so they are removed here; otherwise the
        // repository's LiveData keeps referencing this ViewModel.
        tabChanges.removeObserver(tabObserver)
        repository.initialData.removeObserver(repositoryObserver)

        repository.onCleared()
    }
}

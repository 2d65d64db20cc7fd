/*
 * Keeps two local chat tables, one for selling and one for buying conversations, in step with the
 * server and serves them to the screen as paged lists. Each table has its own boundary callback
 * that loads more pages from the network, and currentCallback records which one the last paged
 * list was bound to. The selectedTab value picks which table currentDb points at, so writes and
 * background refreshes all act on the tab that is selected when they run. Whether each tab has
 * unread or read conversations is summed up in InitialData and posted to initialData.
 */
package com.syletia.chat.myconversations.newlisting.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import com.norravia.common.coroutines.DispatcherProvider
import com.syletia.chat.database.ChatBuyingDb
import com.syletia.chat.database.ChatListItem
import com.syletia.chat.database.ChatSellingDb
import com.syletia.chat.database.PagedConversationModel
import com.syletia.chat.database.toPagedModel
import com.syletia.chat.myconversations.newlisting.ChatConversationsTab
import com.syletia.chat.network.models.Conversation
import com.syletia.chat.network.models.ConversationError
import com.syletia.chat.network.models.Filter
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UnreadReadConversationsRepository(private val network: ChatConversationsNetwork,
                                        private val sellingDb: ChatSellingDb,
                                        private val buyingDb: ChatBuyingDb,
                                        private val dispatchers: DispatcherProvider,
                                        private val scope: CoroutineScope) {

    /**
     * Each new refresh or update cancels the previous job held here, so only the newest run goes
     * on to write.
     */
    private var refreshJob: Job? = null
    private var updateJob: Job? = null

    /**
     * Null until createPagedList first runs; after that it is the callback the current paged list
     * uses.
     */
    private var currentCallback: UnreadReadConversationsBoundaryCallback? = null

    private val sellingCallback = UnreadReadConversationsBoundaryCallback(
            dispatchers,
            sellingDb.sellingChatDao(),
            Filter.Selling,
            network
    )
    private val buyingCallback = UnreadReadConversationsBoundaryCallback(
            dispatchers,
            buyingDb.buyingChatDao(),
            Filter.Buying,
            network
    )

    /**
     * Posted from a background thread, so observers get the value on the main thread later.
     */
    val initialData = MutableLiveData<InitialData>()
    val selectedTab = MutableLiveData(ChatConversationsTab.SELLING)

    /**
     * Throws if selectedTab holds null; with the default SELLING, calls reach the selling table
     * until the tab is changed.
     */
    private val currentDb
        get() = when (requireNotNull(selectedTab.value)) {
            ChatConversationsTab.BUYING -> buyingDb.buyingChatDao()
            ChatConversationsTab.SELLING -> sellingDb.sellingChatDao()
        }

    /**
     * The new flag is written locally first; if the server call reports an error, the old flag is
     * written back and the error is passed on.
     */
    fun changeObservedStatus(conversation: PagedConversationModel, onError: (ConversationError) -> Unit) {
        scope.launch(dispatchers.io) {
            currentDb.updateConversationFlag(conversation.id, !conversation.isObserved)
            network.apiObserved(conversation.id, !conversation.isObserved, {
                currentDb.updateConversationFlag(conversation.id, conversation.isObserved)
                onError(it)
            }, {

            })
        }
    }

    /**
     * Cancels loading on the old callback before switching, and retry() clears any failed load on
     * the new one so paging can start again. The pages come from currentDb, not from tab, and are
     * built in pages of 10.
     */
    fun createPagedList(tab: ChatConversationsTab, refresh: Boolean): Listing<ChatListItem> {
        currentCallback?.cancel()
        val callback = when (tab) {
            ChatConversationsTab.BUYING -> buyingCallback
            ChatConversationsTab.SELLING -> sellingCallback
        }
        callback.retry()
        if (refresh)
            callback.refresh()
        currentCallback = callback
        return Listing(
                pagedList = LivePagedListBuilder(currentDb.getPagingSource(), 10).setBoundaryCallback(currentCallback).build(),
                networkState = requireNotNull(currentCallback).networkState
        )
    }

    /**
     * Shows Refreshing while one page of ads is fetched. One id is picked at random from it, for
     * example an index from 0 to 4 when five ids come back, and both callbacks run on the io
     * dispatcher. The state is set to Empty afterwards in either case.
     */
    fun getRandomAdId(onSuccess: (String) -> Unit, onFail: () -> Unit) {
        scope.launch(dispatchers.main) {
            currentCallback?.networkState?.postValue(NetworkState.Refreshing)
            val randomAdIds = network.getFirstPageOfAds()?.data
            if (randomAdIds.isNullOrEmpty()) {
                withContext(dispatchers.io) { onFail() }
            } else {
                val randomIndex = Random.nextInt(0, randomAdIds.size)
                withContext(dispatchers.io) { onSuccess(randomAdIds[randomIndex]) }
            }
            currentCallback?.networkState?.postValue(NetworkState.Empty)
        }
    }

    /**
     * The row is removed locally only after the server reports success; on error the table is left
     * as it was.
     */
    fun moveToTrash(conversation: PagedConversationModel, onSuccess: () -> Unit, onError: (ConversationError) -> Unit) {
        scope.launch(dispatchers.io) {
            network.moveConversationToTrash(conversation.id, onError, {
                currentDb.removeConversation(conversation.id)
                onSuccess()
            })
        }
    }

    /**
     * GlobalScope is used so that the clearing is not tied to scope and still runs after that
     * scope is cancelled.
     */
    fun onCleared() {
        GlobalScope.launch(dispatchers.io) {
            sellingDb.sellingChatDao().deleteAll()
            buyingDb.buyingChatDao().deleteAll()
        }
    }

    /**
     * The steps run in this order so that an old load cannot finish after the fresh load from the
     * start has begun.
     */
    fun resetCallbacks() {
        currentCallback?.run {
            cancel() // we reset any ongoing loading tasks
            retry() // we reset any failed loading tasks
            refresh() // we trigger a loading from the very beginning
        }
    }

    // runs in the background and syncs the current tab's database with the unread and read conversations
    fun refreshInBackground(withNetwork: Boolean = true) {
        refreshJob?.cancel()
        refreshJob = scope.launch(dispatchers.io) {
            // The stored counts act as fetch limits, so the refresh asks for as many rows as are
            // shown now. For example, 3 unread and 12 stored in all gives limits of 3 and 12.
            val unreadLimit = currentDb.getUnreadCount()
            val readLimit = currentDb.getCount()

            // The unread and read fetches run at the same time. If the network lambda is called it
            // cancels its own deferred, and the await below then throws, which ends the job before
            // the table is touched.
            val unreadConversationsResult = async {
                when {
                    !withNetwork -> currentDb.getAllConversations()
                    else -> network.fetchFilteredWithLimit(requireNotNull(selectedTab.value).filter, Filter.Unread, unreadLimit) {
                        cancel()
                    }
                }
            }
            val readConversationsResult = async {
                when {
                    !withNetwork -> currentDb.getAllPaged()
                    else -> network.fetchFilteredWithLimit(requireNotNull(selectedTab.value).filter, Filter.Read, readLimit) {
                        cancel()
                    }
                }
            }

            val unreadConversations = unreadConversationsResult.await()
            val readConversations = readConversationsResult.await()

            // When both lists are empty the table is cleared and the state is set to Empty rather
            // than writing an empty update.
            if (unreadConversations.isEmpty() && readConversations.isEmpty()) {
                currentDb.deleteAll()
                currentCallback?.networkState?.postValue(NetworkState.Empty)
            } else {

                // Paging is halted while the table is rewritten and resumed afterwards, so page
                // loads do not overlap with the bulk write.
                currentCallback?.cancel()
                // Unread rows come first, each list marked with its own section before they are
                // joined.
                currentDb.updateAll(
                        unreadConversations.decorateUnreadSection() + readConversations.decorateReadSection())
                currentCallback?.retry()
            }
        }
    }

    fun updateInitialData(withNetwork: Boolean = true) {
        updateJob?.cancel()
        updateJob = scope.launch(dispatchers.io) {
            // These four local checks give the result when withNetwork is false.
            var buyingUnread = async { buyingDb.buyingChatDao().getUnreadCount() > 0 }
            var sellingUnread = async { sellingDb.sellingChatDao().getUnreadCount() > 0 }
            var buyingRead = async { buyingDb.buyingChatDao().getCount() > 0 }
            var sellingRead = async { sellingDb.sellingChatDao().getCount() > 0 }
            // the server's answer wins; the local counts are used only when it gives none
            if (withNetwork) {
                buyingUnread = async {
                    network.hasAnyWithFilters(Filter.Buying, Filter.Unread)
                            ?: (buyingDb.buyingChatDao().getUnreadCount() > 0)
                }
                sellingUnread = async {
                    network.hasAnyWithFilters(Filter.Selling, Filter.Unread)
                            ?: (sellingDb.sellingChatDao().getUnreadCount() > 0)
                }
                buyingRead = async {
                    network.hasAnyWithFilters(Filter.Buying, Filter.Read)
                            ?: (buyingDb.buyingChatDao().getCount() > 0)
                }
                sellingRead = async {
                    network.hasAnyWithFilters(Filter.Selling, Filter.Read)
                            ?: (sellingDb.sellingChatDao().getCount() > 0)
                }
            }
            // Each await waits for its check, so the value is posted only when all four are known.
            val initData = InitialData(
                    buyingUnread = buyingUnread.await(),
                    sellingUnread = sellingUnread.await(),
                    buyingRead = buyingRead.await(),
                    sellingRead = sellingRead.await()
            )
            initialData.postValue(initData)
        }
    }

    /**
     * Does nothing to the table when the conversation is not stored locally, but the flags are
     * still recomputed.
     */
    fun updateSingleConversation(conversation: Conversation) {
        scope.launch(dispatchers.io) {
            currentDb.getConversation(conversation.id)?.apply listItem@{
                pagedModel?.apply {
                    // A deleted ad removes the row, then the tab flags and the current table are
                    // rebuilt from local data only. Returning from launch skips the second flag
                    // update below.
                    if (conversation.ad.isDeleted) {
                        currentDb.removeConversation(this.id)

                        updateInitialData(false)
                        refreshInBackground(false)
                        return@launch
                    }

                    // The stored copy is marked as having no unread messages; the row keeps its
                    // next-page address, online status and ad image.
                    val updated = conversation.toPagedModel(next).copy(unreadCount = 0, isOnline = isOnline, adImageUrl = adImageUrl)
                    currentDb.insert(this@listItem.copy(pagedModel = updated))
                }
            }

            // Local counts only, since this follows a single local change.
            updateInitialData(false)
        }
    }

    /**
     * Holds the four flags by value; equals and hashCode compare them all, so two posts with the
     * same flags are equal.
     */
    class InitialData(
            val buyingUnread: Boolean,
            val sellingUnread: Boolean,
            val buyingRead: Boolean,
            val sellingRead: Boolean

    ) {
        private fun hasBuyingActivity() = buyingUnread || buyingRead
        private fun hasSellingActivity() = sellingUnread || sellingRead

        /**
         * The given tab is kept only when both tabs agree on unread and a tab was given. For
         * example, buying unread with selling not unread gives BUYING. With neither unread and
         * only buying read, a null tab also gives BUYING. With both unread and no tab it gives
         * SELLING.
         */
        fun resolveTab(tab: ChatConversationsTab?): ChatConversationsTab? {
            var conversationTab = tab
            if (buyingUnread != sellingUnread || conversationTab == null)
                conversationTab = when {
                    buyingUnread && !sellingUnread || hasBuyingActivity() && !hasSellingActivity() -> ChatConversationsTab.BUYING
                    else -> ChatConversationsTab.SELLING //selling tab is default
                }

            return conversationTab
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is InitialData) return false

            if (buyingUnread != other.buyingUnread) return false
            if (sellingUnread != other.sellingUnread) return false
            if (buyingRead != other.buyingRead) return false
            if (sellingRead != other.sellingRead) return false

            return true
        }

        /**
         * Folds the flags in order with a factor of 31, so that all four true gives 30784.
         */
        override fun hashCode(): Int {
            var result = if (buyingUnread) 1 else 0
            result = 31 * result + (if (sellingUnread) 1 else 0)
            result = 31 * result + (if (buyingRead) 1 else 0)
            result = 31 * result + (if (sellingRead) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "InitialData(buyingUnread=$buyingUnread, sellingUnread=$sellingUnread, buyingRead=$buyingRead, sellingRead=$sellingRead)"
        }
    }

    companion object
}

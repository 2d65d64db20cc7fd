package com.syletia.chat.myconversations.newlisting.repository

import com.syletia.chat.database.PagedConversationModel
import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.ChatTarget
import com.syletia.chat.network.models.ConversationError
import com.syletia.chat.network.models.Filter
import com.syletia.chat.network.newchat.usecase.ChatConversationStateUseCase
import com.syletia.chat.network.usecase.ConversationStateChangeUseCase
import com.syletia.chat.network.usecase.FetchAdUseCase
import com.syletia.chat.network.usecase.FetchUserStatusesUseCase
import com.syletia.chat.network.usecase.FirstPageAdIdsUseCase
import com.syletia.chat.network.usecase.MyConversationsFetchUseCase
import com.syletia.chat.utils.ChatErrorMapper.toConversationError
import com.syletia.chat.utils.ChatFeatureFlag
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

open class ChatConversationsNetwork(
    private val conversationsUseCase: MyConversationsFetchUseCase,
    private val fetchUserStatusesUseCase: FetchUserStatusesUseCase,
    private val fetchAdUseCase: FetchAdUseCase,
    private val conversationStateChangeUseCase: ConversationStateChangeUseCase,
    private val chatConversationStateUseCase: ChatConversationStateUseCase,
    private val getFirstPageOfAdsUseCase: FirstPageAdIdsUseCase,
    private val newChatFlag: ChatFeatureFlag
) {

    /**
     * Hides or Unhides a conversation from the network
     * After that it also calls onSuccess or onError
     */
    open suspend fun apiObserved(conversationId: String, isDisabled: Boolean, onError: (ConversationError) -> Unit, onSuccess: () -> Unit) {
        // Each call picks the new or old backend from the current flag value.
        if (newChatFlag.isEnabled())
            chatApiObserved(conversationId, isDisabled, onError, onSuccess)
        else
            oldApiObserved(conversationId, isDisabled, onError, onSuccess)
    }


    /**
     * Fetches Online Statuses and Ads for the userIds and itemIds provided
     * And updates the given conversations with the results
     */
    open suspend fun fetchBatchedData(conversations: List<PagedConversationModel>) {
        // Both requests are lazy, so each starts only when awaited: statuses finish before ads are
        // requested. If either throws, the scope cancels the other and rethrows.
        coroutineScope {
            // An empty page makes no network calls.
            if (conversations.isEmpty()) return@coroutineScope
            val onlineStatuses = async(start = CoroutineStart.LAZY) {
                fetchOnlineStatuses(conversations)
            }
            val onlineAds = async(start = CoroutineStart.LAZY) {
                fetchAds(conversations)
            }
            onlineStatuses.await()
            onlineAds.await()
        }
    }


    /**
     * Fetches a page of conversations and returns the list of conversations
     */
    open suspend fun fetchConversationsPage(conversationId: String): ApiResult<List<PagedConversationModel>> {
        return conversationsUseCase.fetchNextPage(conversationId)
    }


    /**
     * Fetches a page of conversations with filters and returns the list of conversations
     */
    open suspend fun fetchWithFilters(filters: Array<Filter>): ApiResult<List<PagedConversationModel>> =
        conversationsUseCase.fetchFiltered(*filters)

    /**
     * Fetches a page of conversations with multiple filters and returns the combined list.
     *
     * This method retrieves a list of conversations based on the given filters and keeps fetching further pages
     * until the limit is reached or there are no more pages.
     * It handles pagination and allows for customization of the limit and error handling.
     *
     * @param filter1 The first filter criteria for the conversations.
     * @param filter2 The second filter criteria for the conversations.
     * @param limit The number of conversations after which no further pages are fetched. Defaults to Int.MAX_VALUE if not provided.
     * @param onError A callback function that will be invoked if an error occurs during the fetch operation.
     * @return A list of PagedConversationModel objects matching the filters.
     */
    open suspend fun fetchFilteredWithLimit(
        filter1: Filter,
        filter2: Filter,
        limit: Int = Int.MAX_VALUE,
        onError: ((ConversationError) -> Unit)? = null
    ): List<PagedConversationModel> {
        val allConversations = mutableListOf<PagedConversationModel>()

        when (val result = fetchWithFilters(arrayOf(filter1, filter2))) {
            is ApiResult.Success -> {
                // Fills isOnline and adImageUrl in place on these models before they are
                // collected.
                fetchBatchedData(result.data)
                allConversations.addAll(result.data)
            }

            is ApiResult.Failure -> {
                allConversations.clear()
                onError?.invoke(result.error)
                return allConversations
            }

            else -> return allConversations
        }
        var lastConversationId = allConversations.lastOrNull()?.id


        // The limit is checked only before each further page, so the result can exceed it. With
        // limit 30 and pages of 25, two pages are fetched and 50 conversations returned.
        while (lastConversationId != null && allConversations.size < limit) {
            when (val result = fetchConversationsPage(lastConversationId)) {
                is ApiResult.Success -> {
                    // An empty page means there is no further page.
                    if (result.data.isEmpty()) break
                    fetchBatchedData(result.data)
                    allConversations.addAll(result.data)
                    // The id of the last collected conversation is the cursor for the next page.
                    lastConversationId = allConversations.lastOrNull()?.id
                }

                is ApiResult.Failure -> {
                    // Any page failure discards everything gathered so far, so callers get either
                    // the full list or an empty one, never a partial list.
                    allConversations.clear()
                    onError?.invoke(result.error)
                    return allConversations
                }

                else -> Unit
            }
        }

        return allConversations
    }


    /**
     * Null for any result other than a newchat Success.
     */
    open suspend fun getFirstPageOfAds() = getFirstPageOfAdsUseCase.fetchFirstPageAdIds() as? com.syletia.chat.network.newchat.ApiResult.Success<List<String>>


    /**
     * Asks for at most one conversation. Null means the request did not succeed, which is distinct
     * from false (no matches).
     */
    open suspend fun hasAnyWithFilters(vararg filters: Filter): Boolean? =
        (conversationsUseCase.fetchFiltered(*filters, limit = 1) as? ApiResult.Success)?.data?.isNotEmpty()


    open suspend fun moveConversationToTrash(conversationId: String, onError: (ConversationError) -> Unit, onSuccess: () -> Unit) {
        // The flag is read on every call, so switching it takes effect on the next request.
        if (newChatFlag.isEnabled().not()) {
            val result = conversationStateChangeUseCase(ChatTarget.ConversationKey(conversationId = conversationId, enabled = true))

            when (result) {
                is ApiResult.Success -> {
                    onSuccess()
                }

                is ApiResult.Failure -> {
                    onError(result.error)
                }

                else -> {}
            }
        } else {
            val newResult = chatConversationStateUseCase(ChatTarget.ConversationKey(conversationId = conversationId, enabled = true))

            when (newResult) {
                is com.syletia.chat.network.newchat.ApiResult.Success -> {
                    onSuccess()
                }

                is com.syletia.chat.network.newchat.ApiResult.Failure -> {
                    // New chat errors are mapped so callers receive the same ConversationError
                    // type from both paths.
                    onError(newResult.error.toConversationError())
                }

                else -> {}
            }
        }
    }


    private suspend fun chatApiObserved(
        conversationId: String,
        isDisabled: Boolean,
        onError: (ConversationError) -> Unit,
        onSuccess: () -> Unit
    ) {
        val result = chatConversationStateUseCase(ChatTarget.ConversationTarget(conversationId, isDisabled))

        when (result) {
            is com.syletia.chat.network.newchat.ApiResult.Success -> {
                onSuccess()
            }

            is com.syletia.chat.network.newchat.ApiResult.Failure -> {
                onError(result.error.toConversationError())
            }

            else -> {}
        }
    }


    private suspend fun oldApiObserved(
        conversationId: String,
        isDisabled: Boolean,
        onError: (ConversationError) -> Unit,
        onSuccess: () -> Unit
    ) {
        val result = conversationStateChangeUseCase(ChatTarget.ConversationTarget(conversationId, isDisabled))

        when (result) {
            is ApiResult.Success -> {
                onSuccess()
            }

            is ApiResult.Failure -> {
                onError(result.error)
            }

            else -> {}
        }
    }


    private suspend fun fetchAds(conversations: List<PagedConversationModel>) {
        val itemIds = conversations.map { it.ad.id }
        when (val result = fetchAdUseCase(itemIds)) {
            is ApiResult.Success -> {
                // Ads without photos are skipped, leaving those conversations' adImageUrl
                // unchanged.
                result.data.filter { !it.photoUrls.isNullOrEmpty() }.forEach { ad ->
                    val conversationList = conversations.filter { conversation ->
                        conversation.ad.id == ad.id
                    }
                    // Every conversation about the same ad gets that ad's first photo.
                    conversationList.forEach { conv -> conv.adImageUrl = ad.photoUrls?.get(0) }
                }
            }

            else -> {}
        }
    }


    private suspend fun fetchOnlineStatuses(conversations: List<PagedConversationModel>) {
        val userIds = conversations.map { it.user.id }
        when (val userProfileResult = fetchUserStatusesUseCase.fetchStatuses(userIds)) {
            is ApiResult.Success -> {
                conversations.forEach { conversation ->
                    val isOnline =
                        userProfileResult.data.firstOrNull { it.id == conversation.user.id }?.isOnline ?: false

                    conversation.isOnline = isOnline
                }
            }

            else -> {}
        }
    }

}

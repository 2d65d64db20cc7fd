/*
 * Builds query parameters from filters, requests a page of conversations and maps the rows to
 * paged models, remembering the next-page address under the last row's id so fetchNextPage can
 * follow it.
 */
package com.syletia.chat.network.usecase

import com.syletia.chat.database.PagedConversationModel
import com.syletia.chat.database.toPagedModel
import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.models.ChatResponse
import com.syletia.chat.network.models.Conversation
import com.syletia.chat.network.models.Filter

/**
 * Fetches pages of the user's conversations. Each row keeps the address of the page after its own;
 * fetchNextPage continues after a row by that address.
 */
open class MyConversationsFetchUseCase internal constructor(
    private val restApiDataProvider: ChatApiService,
) : ApiCallWrapper {

    /**
     * Maps the last row id of a fetched page to the next page address; every read and write takes
     * the map's own lock.
     */
    private val nextPages = mutableMapOf<String, String>()

    open suspend fun fetchFirstPage(filters: Array<Filter>): ApiResult<MutableList<PagedConversationModel>> =
        fetchFiltered(*filters)

    open suspend fun fetchFiltered(vararg filters: Filter, limit: Int? = null): ApiResult<MutableList<PagedConversationModel>> {
        val params = mutableMapOf<String, String>()
        // Filters are merged in order, so a later filter's key overwrites an earlier one's; limit,
        // added last, overrides any filter's limit.
        filters.forEach { params.putAll(it.queryParams) }
        limit?.let { params["limit"] = it.toString() }
        return safeCallMapped({ restApiDataProvider.getMyConversations(params) }, ::toModels)
    }

    open suspend fun fetchPage(pageUrl: String): ApiResult<MutableList<PagedConversationModel>> =
        safeCallMapped({ restApiDataProvider.getMyConversations(pageUrl) }, ::toModels)

    /**
     * An empty list when no page follows the given conversation.
     */
    open suspend fun fetchNextPage(lastConversationId: String): ApiResult<MutableList<PagedConversationModel>> {
        val url = synchronized(nextPages) { nextPages[lastConversationId] }
            ?: return ApiResult.Success(mutableListOf())
        return fetchPage(url)
    }

    private fun toModels(response: ChatResponse<List<Conversation>>): MutableList<PagedConversationModel> {
        val next = response.nextPageUrl
        val models = response.data.orEmpty().map { it.toPagedModel(next) }.toMutableList()
        // Only a non-empty page with a next address adds an entry: rows c1 to c20 with next page P
        // store c20 to P.
        if (next != null) models.lastOrNull()?.let { synchronized(nextPages) { nextPages[it.id] = next } }
        return models
    }
}

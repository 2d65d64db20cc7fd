/*
 * Converts one page of the observed-searches API reply into the app's model types.
 * toObservedSearchesModel maps each entry through toObservedSearch, which maps each parameter
 * through toSearchParam. Missing numbers become 0, missing strings become empty strings and
 * missing lists become empty lists.
 */
package pl.norravia.data.search.observedsearches

import java.io.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import pl.norravia.base.data.BaseError
import pl.velvolin.app.observed.data.ObservedSearchListMetadataModel
import pl.velvolin.data.net.responses.openapi.ObservedSearchesModel
import pl.velvolin.data.openapi.ObservedSearch
import pl.velvolin.data.openapi.SearchParam

object ObservedSearchMapper {

    fun toObservedSearchesModel(response: ObservedSearchesResponse): ObservedSearchesModel {
        val searches = response.data?.map { toObservedSearch(it) } ?: emptyList()
        val metadataModel = ObservedSearchListMetadataModel(response.metadata?.totalElements ?: 0)
        val nextUrl = response.links?.next?.href
        val prevUrl = response.links?.previous?.href
        val pagination = ObservedSearchesModel.Pagination(prevUrl, nextUrl)
        // An error string in the reply becomes only the title of a BaseError, and the searches
        // list is still built alongside it.
        val error = response.error?.let {
            BaseError(title = it)
        }
        return ObservedSearchesModel(searches, metadataModel, pagination, error)
    }

    fun toObservedSearch(data: ObservedSearchesResponse.Data): ObservedSearch {
        val id = data.id ?: ""
        val active = data.active
        val lastLogin = data.lastLogin ?: 0
        val newCount = data.newCount ?: 0
        val totalCount = data.totalCount ?: 0
        val searchParams = data.searchParams?.map { toSearchParam(it) } ?: emptyList()
        return ObservedSearch(
            id = id,
            isAlarm = active,
            foundAll = totalCount,
            foundNew = newCount,
            lastSeenId = lastLogin,
            searchParameters = searchParams
        )
    }

    fun toSearchParam(param: ObservedSearchesResponse.SearchParam): SearchParam<*> {
        val key = param.key
        val type = param.type ?: ""
        // Each JSON value keeps its key. A primitive becomes its content string, and an array
        // becomes an ArrayList of its elements' content strings. Anything else, such as a nested
        // object, drops the entry. For example, {"a": 1, "b": ["x", "y"]} gives a to "1" and b to
        // [x, y]. An array element that is not a primitive makes jsonPrimitive throw.
        val value: Map<String, Serializable> = param.value?.mapNotNull { entry ->
            when (val elem = entry.value) {
                is JsonPrimitive -> entry.key to elem.content as Serializable
                is JsonArray -> entry.key to ArrayList(elem.map { it.jsonPrimitive.content }) as Serializable
                else -> null
            }
        }?.toMap() ?: HashMap<String, Serializable>()
        val pathValue = param.pathValue
        return SearchParam<Serializable>(key, type, value, pathValue)
    }
}

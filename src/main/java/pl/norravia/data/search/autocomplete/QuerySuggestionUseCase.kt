/*
 * Fetches suggestions for a typed query, scoped by brand name and the requested suggestion types,
 * and maps them to the model. Exceptions from the call or the mapping come back as Result.Error.
 */
package pl.norravia.data.search.autocomplete

import pl.velvolin.data.QuerySuggestions
import pl.velvolin.domain.Result
import pl.velvolin.logic.connection.services.restapi.RestApiService

class QuerySuggestionUseCase(
    private val service: RestApiService,
    private val brandName: String
) {
    suspend fun execute(query: String): Result<QuerySuggestions> {
        return try {
            val response = service.getQuerySuggestions(
                "https://autocomplete.example/api/v1/search/autocomplete/",
                brandName,
                query,
                suggestionTypes
            )
            Result.Success(QuerySuggestionMapper.mapToModel(response))
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    companion object {
        /**
         * Built once as the comma-joined string "popular_category,popular_query".
         */
        private val suggestionTypes: String = listOf("popular_category", "popular_query").joinToString(",")
    }
}

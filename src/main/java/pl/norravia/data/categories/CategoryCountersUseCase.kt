/*
 * Fetches category counters from the REST API, maps them to a model and wraps either the model or
 * the thrown exception in a Result.
 */
package pl.norravia.data.categories

import pl.norravia.data.categories.model.CategoriesCount
import pl.norravia.data.categories.responses.mapToModel
import pl.velvolin.domain.Result
import pl.velvolin.logic.connection.services.restapi.RestApiService

class CategoryCountersUseCase(
    private val restApi: RestApiService
) {

    suspend fun execute(queryParams: Map<String, String?> = mapOf()): Result<CategoriesCount> {
        return try {
            // Parameters without a value are left out of the query.
            val params = HashMap<String, String>()
            // For example, a=1 and b=null sends only a=1.
            queryParams.forEach { (key, value) -> if (value != null) params[key] = value }
            val response = restApi.getCategoryCounters(params)
            val mappedCategories =
                response.mapToModel()
            Result.Success(mappedCategories)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

}

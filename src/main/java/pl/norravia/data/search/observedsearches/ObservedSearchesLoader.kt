/*
 * Fetches one page of observed searches, using the first page when the url is null or empty. It
 * returns the mapped model, or an Error when the data is invalid or any call throws.
 */
package pl.norravia.data.search.observedsearches

import pl.velvolin.data.net.responses.openapi.ObservedSearchesModel
import pl.velvolin.domain.Result
import pl.velvolin.logic.connection.services.restapi.RestApiService

class ObservedSearchesLoader(private val service: RestApiService) {

    fun loadObservedSearches(url: String?): Result<ObservedSearchesModel> {
        return try {
            val response = if (url.isNullOrEmpty()) service.getObservedSearches() else service.getObservedSearchesWithUrl(url)
            val mappedModel = ObservedSearchMapper.toObservedSearchesModel(response)
            if (mappedModel.isDataValid()) {
                Result.Success(mappedModel)
            } else {
                // Invalid data gives an Error built from the reply's error title, and that title
                // may be null.
                Result.Error(mappedModel.error?.title)
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}

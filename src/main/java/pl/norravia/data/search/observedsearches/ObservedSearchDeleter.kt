/*
 * Deletes an observed search through the API and lowers the shared count only when the reply is
 * ok.
 */
package pl.norravia.data.search.observedsearches

import pl.velvolin.domain.Result
import pl.velvolin.helpers.managers.ObservedSearchesManager
import pl.velvolin.logic.connection.services.restapi.RestApiService

class ObservedSearchDeleter(private val restApi: RestApiService) {

    fun deleteObservedSearch(searchId: String): Result<Boolean> {
        return try {
            val response = restApi.removeObservedSearch(searchId)
            if (response.isOk()) {
                ObservedSearchesManager.decrementCount()
            }
            // A reply that is not ok is still a Success, carrying false. Only thrown exceptions
            // become Error.
            Result.Success(response.isOk())
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}

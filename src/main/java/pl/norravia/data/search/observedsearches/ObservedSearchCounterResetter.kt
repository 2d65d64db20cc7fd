/*
 * Asks the API to reset an observed search's counter. It returns Success(true) when the call
 * returns and wraps any exception as Error.
 */
package pl.norravia.data.search.observedsearches

import pl.velvolin.domain.Result
import pl.velvolin.logic.connection.services.restapi.RestApiClient

class ObservedSearchCounterResetter(private val provider: RestApiClient) {

    fun resetCounter(searchId: String): Result<Boolean> {
        return try {
            provider.resetObservedSearchCounter(searchId)
            Result.Success(true)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}

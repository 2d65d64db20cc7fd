/*
 * Fetches counters through the API service and wraps the outcome in a Result, so callers get
 * either the data or an error and never a raw response.
 */
package pl.norravia.myolx.usecase

import com.syletia.chat.network.models.Counters
import pl.norravia.myolx.repository.MyOlxApiService
import pl.velvolin.domain.Result

open class MyOlxCountersUseCase(private val myOlxApi: MyOlxApiService) {
    open suspend fun execute(): Result<Counters> {
        return try {
            val response = myOlxApi.getMyCounters()
            val counters = response.data
            if (counters != null) {
                Result.Success(counters)
            } else {
                // A response without data becomes an error carrying the server's message, if any.
                Result.Error(response.error?.message)
            }
        } catch (e: Exception) {
            // Any Exception thrown by the call is caught and returned as an Error carrying it, so
            // execute does not throw it.
            Result.Error(e)
        }
    }
}

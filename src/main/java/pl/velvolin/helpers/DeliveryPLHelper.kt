/*
 * Fetches delivery-eligible category IDs from the REST service, retrying once a second after any
 * failure for as long as the calling coroutine is active.
 */
package pl.velvolin.helpers

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.koin.java.KoinJavaComponent
import pl.velvolin.logic.connection.services.restapi.RestApiService

object DeliveryPLHelper {

    suspend fun loadEligibleCategoryIdsUntilSuccess(
        apiService: RestApiService = KoinJavaComponent.get(RestApiService::class.java)
    ): List<Int> {
        while (coroutineContext.isActive) {
            try {
                return apiService
                    .getDeliveryEligibleCategories()
                    .data
            } catch (throwable: Throwable) {
                delay(1000L)
            }
        }
        throw CancellationException()
    }
}

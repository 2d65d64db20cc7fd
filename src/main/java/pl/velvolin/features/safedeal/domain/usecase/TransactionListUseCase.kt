/*
 * Loads one page of the current user's delivery transactions from DeliveryService, filtered by
 * short status and by the user's role. The user id is read from UserNameManager on each call. The
 * crash logger is taken from Koin, and failures come back as a safedeal Result instead of being
 * thrown.
 */
package pl.velvolin.features.safedeal.domain.usecase

import java.io.IOException
import com.norravia.common.util.CrashLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.features.safedeal.domain.model.DeliveryTransactionsResponse
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.extension.toDeliveryResult
import pl.velvolin.features.safedeal.result.Result
import pl.velvolin.helpers.managers.UserNameManager

class TransactionListUseCase(
    private val deliveryService: DeliveryService,
) : KoinComponent {
    /**
     * Koin resolves this lazily, so a missing binding only surfaces when an exception is first
     * logged.
     */
    private val utils: CrashLogger by inject()

    suspend fun fetchTransactions(
        status: Transaction.StatusShort?,
        userType: UserType,
        offset: Int,
        limit: Int,
    ): Result<DeliveryTransactionsResponse> {
        return try {
            // The role is sent as the lowercased enum name, a null status is passed as is, and
            // offset goes through unchanged as the page value.
            val result = deliveryService.getTransactions(
                userId = UserNameManager.getNumericUserId(),
                statusShort = status,
                userType = userType.name.lowercase(),
                page = offset,
                pageSize = limit,
            )

            Result.Success(result)
        } catch (e: Exception) {
            // I/O failures such as lost connections are not recorded; every other exception is
            // recorded, and all of them are still mapped to a Result.
            if (e !is IOException) {
                utils.recordException(e)
            }
            e.toDeliveryResult()
        }
    }
}

/*
 * Serves the rejection flow. It fetches the list of reasons for a user type and sends a rejection
 * with a chosen reason. Only rejectTransaction converts exceptions into a Result;
 * loadRejectionReasons lets them reach the caller.
 */
package pl.velvolin.features.safedeal.domain.usecase

import java.util.Locale
import pl.velvolin.features.safedeal.data.api.transaction.reject.RejectRequest
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.extension.toDeliveryResult
import pl.velvolin.features.safedeal.result.Result

class RejectTransactionUseCase(private val deliveryService: DeliveryService){

    suspend fun loadRejectionReasons(type: UserType): List<String>{
        // Locale.ENGLISH keeps the lowercasing independent of the device locale, for example
        // avoiding a dotless i under Turkish rules.
        val userType = type.name.lowercase(Locale.ENGLISH)
        return deliveryService.loadRejectionReasons(userType).filterNotNull()
    }

    fun rejectTransaction(adId: String,
                          transactionId: String,
                          type: UserType,
                          reason: String): Result<Unit>{
        // Here the enum name is sent as is, not lowercased.
        val rejectRequest = RejectRequest(reason, type.name)
        return try {
            deliveryService.rejectTransaction(adId, transactionId, rejectRequest)
            Result.Success(Unit)
        }catch (ex: Exception){
            ex.toDeliveryResult()
        }
    }
}

/*
 * Returns the seller's newest waiting transaction only once per transaction id, and null when
 * there is nothing new to report. The public entry point checks login, the configured country code
 * and whether delivery is enabled. It then switches to the main dispatcher and calls
 * fetchLatestTransaction, which runs the two-step service query on the IO dispatcher. A
 * transaction is returned only if its id differs from the one last saved in shared preferences, so
 * repeated calls for the same pending transaction give null.
 */
package pl.velvolin.features.safedeal.ui.transaction.pendingtransaction

import android.content.Context
import android.content.SharedPreferences
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.velvolin.config.AppConfig
import pl.velvolin.features.safedeal.domain.model.DeliveryTransactionsResponse
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.utils.SafeDealHelper
import pl.velvolin.helpers.managers.UserNameManager
import retrofit2.HttpException

class UnnotifiedPendingTransactionUseCase(
    private val context: Context,
    private val deliveryService: DeliveryService,
    private val config: AppConfig
) {
    companion object

    /**
     * @return True if preferences were updated, false otherwise.
     */
    private fun storeTransactionId(context: Context, transactionId: String): Boolean {
        // An empty id is never saved, so it can neither clear nor overwrite the remembered id.
        if (transactionId.isEmpty()) return false
        val preferences: SharedPreferences = context.getSharedPreferences("Pref_Delivery_Pending_Transaction", 0)
        // Only one id is remembered: with A saved, B replaces it and returns true, and a later A
        // returns true again because A is no longer stored.
        if (preferences.getString("PENDING_TRANSACTION_ID", "") == transactionId) return false
        val editor = preferences.edit()
        editor.putString("PENDING_TRANSACTION_ID", transactionId)
        // apply writes to disk in the background, but the in-memory value changes at once, so the
        // next call already sees the new id.
        editor.apply()
        return true
    }

    internal suspend fun fetchTransactions(fullList: Boolean): DeliveryTransactionsResponse {
        // Get transactions, first fetch the count, if count is not 0, fetch the transactions list
        return deliveryService.getTransactions(
            UserNameManager.getNumericUserId(),
            Transaction.StatusShort.waiting,
            UserType.SELLER.name.lowercase(),
            0,
            if (fullList) 1 else 0,
        )
    }

    private suspend fun latestPendingTransaction(): Transaction? {
        val transactionResponse = fetchTransactions(fullList = false)
        // The first request passes 0 as the last argument, and only its count is read; a zero
        // count skips the second request.
        if (transactionResponse.totalCount == 0) {
            return null
        }
        // The second request passes 1 and uses only the first element, so an empty list also gives
        // null.
        return fetchTransactions(fullList = true).transactions.firstOrNull()
    }

    private suspend fun fetchLatestTransaction(): Transaction? {
        return try {
            val unnotifiedPendingTransaction = withContext(Dispatchers.IO) { latestPendingTransaction() }
                ?: return null
            if (storeTransactionId(context, unnotifiedPendingTransaction.id)) unnotifiedPendingTransaction else null
        } catch (ignored: IOException) {
            null
        } catch (ignored: HttpException) {
            null
        }
    }

    /**
     * Fetches the latest pending transaction for the seller waiting for acceptance
     * Will only notify once for the transaction id.
     */
    suspend fun fetchLatestPendingTransactionIfUnnotified(): Transaction? {
        val countryCode = config.countryConfig.countryCode
        // Runs only when the country code is exactly "ua" and a user is logged in.
        return if (!UserNameManager.isLoggedIn() || "ua" != countryCode) {
            null
        } else if (!SafeDealHelper.isDeliveryEnabled()) {
            null
        } else {
            withContext(Dispatchers.Main) { fetchLatestTransaction() }
        }
    }
}

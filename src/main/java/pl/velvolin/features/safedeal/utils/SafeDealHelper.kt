/*
 * Gathers helpers for the delivery flow. Config checks read flags from app preferences, API error
 * codes map to string resources shown in a one-button alert, a suspend loader retries the seller
 * config until it succeeds, and a transaction's accept and reject buttons are toggled by its
 * status and the user's role.
 */
package pl.velvolin.features.safedeal.utils

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.startup.prefs.AppPreferences
import com.sirmamobile.prodavalnik.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject
import pl.norravia.android.util.ViewUtils
import pl.velvolin.app.appupdate.AppUpdateActivity
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.helpers.managers.UserNameManager
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

object SafeDealHelper {
    /**
     * Resolved lazily from Koin on first use, so Koin must be started before any config check
     * runs.
     */
    private val api by inject<AppPreferences>(AppPreferences::class.java)

    /**
     * Checks run in order, so a security-code key wins over length errors; a null map, or one
     * matching neither check, falls back to the generic body. No callback is passed on, so OK only
     * dismisses.
     */
    private fun showFormatError(context: Context, errorMap: Map<String, String>?) {
        val resId = errorMap?.let {
            when {
                it.containsKey("card.securityCode") -> R.string.safedeal_payment_security_code_error
                it.containsValue("TOO_SHORT") || it.containsValue("TOO_LONG") -> R.string.delivery_payment_secure_look_up_error
                else -> R.string.safedeal_generic_error_body
            }
        } ?: R.string.safedeal_generic_error_body
        showErrorDialog(context, resId)
    }

    @JvmStatic
    fun isDeliveryEnabled(): Boolean {
        // Either non-empty value is enough, e.g. olx_free_delivery set with olx_delivery empty
        // still enables delivery.
        return hasOlxDelivery() || hasOlxFreeDelivery()
    }

    @JvmStatic
    fun hasOlxDelivery(): Boolean = api.getConfigurationValue("olx_delivery").isNotEmpty()

    @JvmStatic
    fun hasOlxFreeDelivery(): Boolean = api.getConfigurationValue("olx_free_delivery").isNotEmpty()

    // Retries every second until the seller config loads or the coroutine is cancelled
    suspend fun loadEligibleCategoryIdsUntilSuccess(
        deliveryService: DeliveryService = get(DeliveryService::class.java)
    ): List<Int> {
        while (coroutineContext.isActive) {
            try {
                // Any failure here is swallowed and retried; a cancellation during delay is thrown
                // by delay itself and ends the loop.
                return deliveryService.getSellerConfig().categories.map { it.id }
            } catch (e: Throwable) {
                // ignored, retried after the delay
            }
            delay(1000)
        }
        // Reached only when the loop test finds the context inactive; coroutines treat this
        // exception type as normal cancellation.
        throw CancellationException()
    }

    @JvmStatic
    fun showErrorDialog(context: Context, @StringRes resId: Int, func: () -> Unit = {}) {
        AlertDialog.Builder(context)
            .setTitle(R.string.safedeal_generic_error_title)
            .setMessage(resId)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                func.invoke()
                dialog.dismiss()
            }
            .create()
            .show()
    }

    fun handleApiError(context: Context, code: String, errorMap: Map<String, String>?, func: () -> Unit = {}) {
        // Codes are uppercased first, e.g. "blocked_card" selects BLOCKED_CARD. FORMAT_ERROR and
        // LATEST_VERSION_REQUIRED never call func, the latter opening the update screen instead of
        // a dialog; unknown codes get the generic body.
        when (code.uppercase(Locale.getDefault())) {
            "FORMAT_ERROR" -> showFormatError(context, errorMap)
            "BLOCKED_CARD" -> showErrorDialog(context, R.string.safedeal_payment_blocked_card_error, func)
            "WRONG_LOOK_UP" -> showErrorDialog(context, R.string.delivery_payment_secure_look_up_error, func)
            "NOT_ENOUGH_MONEY" -> showErrorDialog(context, R.string.safedeal_payment_not_enough_money_error, func)
            "ALREADY_PAYED" -> showErrorDialog(context, R.string.safedeal_payment_technical_error, func)
            "LIMIT_EXCEEDED" -> showErrorDialog(context, R.string.safedeal_payment_limit_exceeded_error, func)
            "INVALID_CREDENTIAL" -> showErrorDialog(context, R.string.safedeal_payment_authentication_error, func)
            "TECHNICAL_ERROR" -> showErrorDialog(context, R.string.safedeal_payment_technical_error, func)
            "TRANSACTION_NOT_ALLOWED" -> showErrorDialog(context, R.string.safedeal_payment_technical_error, func)
            "LATEST_VERSION_REQUIRED" -> AppUpdateActivity.start(context, false)
            else -> showErrorDialog(context, R.string.safedeal_generic_error_body, func)
        }
    }

    fun bindActionButtons(transaction: Transaction, acceptBtn: View, rejectBtn: View) {
        val isWaitingForAction = transaction.statusShort == Transaction.StatusShort.waiting
        // Compares the seller's id with the signed-in user's numeric id.
        val isSeller = transaction.seller.id == UserNameManager.getNumericUserId()
        // Accept is shown only to the seller, while reject is shown to either party, in both cases
        // only while waiting.
        ViewUtils.setVisibilityFlag(acceptBtn, isWaitingForAction && isSeller)
        ViewUtils.setVisibilityFlag(rejectBtn, isWaitingForAction)
    }
}

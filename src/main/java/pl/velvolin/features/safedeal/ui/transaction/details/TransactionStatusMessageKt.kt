/*
 * Builds the localized status text for a transaction as the given user type sees it, adding the
 * rejection reason when one exists.
 */
package pl.velvolin.features.safedeal.ui.transaction.details

import android.content.Context
import com.sirmamobile.prodavalnik.R
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.enums.UserType

fun Transaction.getFullStatusMessage(context: Context, asSeenByUserType: UserType): String? {
    val statusMessage = status.getMessage(asSeenByUserType)?.let { context.getString(it) }
    // This is null both when there is no rejection reason and when the reason has no message
    // resource.
    val rejectionMessage = when (val reason = rejectionReason) {
        null -> null
        else -> reason.messageRes?.let { context.getString(it) }
    }
    // Both parts are joined only when both resolve. Otherwise the plain status message is
    // returned, which may be null, so a rejection message never appears on its own.
    return statusMessage?.let { status ->
        rejectionMessage?.let { rejection ->
            context.getString(R.string.delivery_status_and_rejection_status, status, rejection)
        }
    } ?: statusMessage
}

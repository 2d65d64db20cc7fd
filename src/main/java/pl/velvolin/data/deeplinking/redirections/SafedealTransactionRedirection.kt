/*
 * Opens the details of the transaction a deep link names, or the home screen when it names none.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.data.deeplinking.data.DeeplinkingSafedealTransaction
import pl.velvolin.features.safedeal.ui.transaction.details.TransactionDetailsActivity
import pl.velvolin.routing.Routing

class SafedealTransactionRedirection(data: DeeplinkingSafedealTransaction) :
    DeepLinkingBase<DeeplinkingSafedealTransaction>(data) {

    override fun redirect(activity: Activity) {
        val transactionId = data.transactionId
        // A null or empty id falls back to home, so TransactionDetailsActivity is only started
        // with a non-empty id.
        if (transactionId.isNullOrEmpty()) {
            Routing.openHome(activity)
        } else {
            TransactionDetailsActivity.startWithId(activity, transactionId)
        }
    }
}

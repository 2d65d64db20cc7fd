/*
 * Loads a user's payments: the first page by user id, or a later page when a paymentKey is given.
 */
package pl.velvolin.logic.loaders.myolx.verification

import android.content.Context
import pl.velvolin.data.openapi.UserPayments
import pl.velvolin.logic.auth.ServiceLocator
import pl.velvolin.logic.loaders.base.BaseLoader

class UserPaymentsLoader(
        context: Context,
        private val userId: String,
        private val paymentKey: String?
) : BaseLoader<UserPayments>(context) {

    @Throws(Exception::class)
    override fun loadValue(): UserPayments {
        // A non-null paymentKey takes priority and userId is then ignored; only a null key falls
        // back to getUserPayments.
        return paymentKey?.let {
            ServiceLocator.restApiClient.getPaymentsPage(it)
        }
                ?: ServiceLocator.restApiClient.getUserPayments(userId)
    }

    override fun isFromCache(): Boolean = paymentKey == null
}

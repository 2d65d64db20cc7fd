/*
 * Fetches the wallet summary and postpaid limits in one blocking load and returns them as a pair.
 */
package pl.velvolin.logic.loaders.myolx

import android.content.Context
import app.result.loader.ResultLoader
import pl.velvolin.data.net.responses.PostpaidLimits
import pl.velvolin.data.net.responses.UserWallet
import pl.velvolin.logic.auth.ServiceLocator

class WalletSummaryLoader(context: Context) : ResultLoader<Pair<UserWallet.Data, PostpaidLimits?>>(context) {

    @Throws(Exception::class)
    override fun loadValue(): Pair<UserWallet.Data, PostpaidLimits?> {
        // A null data field makes requireNotNull throw IllegalArgumentException, failing the whole
        // load.
        val userWallet = requireNotNull(
            ServiceLocator
                .restApiClient
                .getUserWalletSummary()
                .data
        )

        // Limits are optional: any exception here yields null instead of failing the load.
        val postpaidUserLimitsData = try {
            ServiceLocator.restApiClient.getPostpaidUserLimits()
        } catch (e: Exception) {
            null
        }
        return userWallet to postpaidUserLimitsData
    }
}

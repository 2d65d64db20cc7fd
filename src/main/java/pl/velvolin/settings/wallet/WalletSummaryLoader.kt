/*
 * Fetches the wallet summary through the REST client and returns its data block. The input is
 * ignored, and a null block or any exception becomes Result.Error.
 */
package pl.velvolin.settings.wallet

import pl.velvolin.data.net.responses.UserWallet
import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase
import pl.velvolin.logic.connection.services.restapi.RestApiClient

class WalletSummaryLoader(private val api: RestApiClient) : UseCase<Unit?, UserWallet.Data>() {

    override suspend fun execute(input: Unit?): Result<UserWallet.Data> {
        return try {
            val data = requireNotNull(api.getUserWalletSummary()
                    .data)
            Result.Success(data)
        } catch (e: Exception) {
            Result.Error(e)
        }

    }
}

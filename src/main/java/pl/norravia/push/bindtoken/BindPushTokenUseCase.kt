/*
 * Sends a device token with the fixed platform "android" and reports the outcome as a Result.
 */
package pl.norravia.push.bindtoken

import pl.norravia.push.PushApi
import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase

class BindPushTokenUseCase(private val pushApi: PushApi) : UseCase<String, Boolean>() {

    override suspend fun execute(params: String): pl.velvolin.domain.Result<Boolean> {
        return try {
            val response = pushApi.bindPushToken(BindTokenRequest(params, "android")).execute()
            // A non-2xx response gives Success(false); only thrown exceptions become Error.
            Result.Success(response.isSuccessful)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    companion object
}

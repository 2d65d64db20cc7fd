package com.syletia.olx.monetization.domain.usecase

import com.syletia.olx.monetization.data.repository.toNetworkError
import com.syletia.olx.monetization.result.Result2
import com.syletia.olx.monetization.result.failure
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface UseCase {
    /**
     * Any Throwable from body other than CancellationException, Errors included, becomes a
     * failure Result2 built through toNetworkError; CancellationException is rethrown.
     */
    suspend fun <T> safeCall(body: suspend () -> T): Result2<T> {
        return try {
            Result2(body())
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            Result2(throwable.toNetworkError().failure())
        }
    }

    /**
     * Behaves like safeCall, but body runs on the IO dispatcher.
     */
    suspend fun <T> safeIOCall(body: suspend () -> T): Result2<T> = withContext(Dispatchers.IO) { safeCall(body) }
}

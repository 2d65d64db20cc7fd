package pl.velvolin.activities.abuse.usecase

import com.norravia.common.network.BaseErrorResponse
import com.norravia.common.network.toModel
import com.norravia.common.network.Result2
import kotlinx.serialization.json.Json
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

private val errorJson = Json {
    isLenient = true
    ignoreUnknownKeys = true
}

/**
 * Maps a REST answer to Result2: a body goes through [map], an error body becomes ApiError, and
 * any other exception (network, decoding) becomes ExceptionFailure; cancellation is rethrown.
 */
internal suspend fun <R, T> apiResult(call: suspend () -> Response<R>, map: (R) -> T): Result2<T> =
    try {
        val response = call()
        val body = response.body()
        if (response.isSuccessful) {
            if (body == null) Result2.Empty else Result2.Success(map(body))
        } else {
            val error = response.errorBody()?.string()
            if (error.isNullOrEmpty()) {
                Result2.Failure.MessageFailure(response.message())
            } else {
                Result2.Failure.ApiError(errorJson.decodeFromString(BaseErrorResponse.serializer(), error).toModel())
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result2.Failure.ExceptionFailure(e)
    }

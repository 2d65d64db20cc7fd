package pl.norravia.data.myads.domain

import kotlinx.serialization.json.Json
import pl.norravia.data.myads.entity.MyAdsErrorResponse
import retrofit2.Response
import java.io.IOException

/**
 * Outcome of a call on the user's own ads.
 */
sealed class PostDeactivateMyAdResult<out T> {
    class Content<T>(val data: T) : PostDeactivateMyAdResult<T>()

    /** The ad id was not valid, or the server answered without a body. */
    object NoId : PostDeactivateMyAdResult<Nothing>()

    /** The server refused with a readable error body. */
    class Error(val error: MyAdsErrorResponse) : PostDeactivateMyAdResult<Nothing>()

    /** The call failed in a way the app expects: no connection or an unreadable answer. */
    class ExpectedErrorInfo(val exception: Exception) : PostDeactivateMyAdResult<Nothing>()

    class UnexpectedError(val exception: Throwable) : PostDeactivateMyAdResult<Nothing>()
}

/**
 * Thrown by the loaders when the server refused an action; [value] carries its errors.
 */
class ResultException(val value: MyAdsErrorResponse) : Exception(value.errors?.firstOrNull()?.detail)

private val errorJson = Json { ignoreUnknownKeys = true }

/**
 * Runs [call] and maps its answer: a 2xx body through [map], a 2xx without body to NoId, an error
 * body to Error, I/O and parse failures to ExpectedErrorInfo.
 */
internal suspend fun <R, T> myAdsCall(call: suspend () -> Response<R>, map: (R) -> T): PostDeactivateMyAdResult<T> {
    return try {
        val response = call()
        val body = response.body()
        when {
            response.isSuccessful && body != null -> PostDeactivateMyAdResult.Content(map(body))
            response.isSuccessful -> PostDeactivateMyAdResult.NoId
            else -> {
                val errorBody = response.errorBody()?.string()
                if (errorBody.isNullOrBlank()) {
                    PostDeactivateMyAdResult.ExpectedErrorInfo(IOException("HTTP ${response.code()}"))
                } else {
                    PostDeactivateMyAdResult.Error(errorJson.decodeFromString(MyAdsErrorResponse.serializer(), errorBody))
                }
            }
        }
    } catch (e: IOException) {
        PostDeactivateMyAdResult.ExpectedErrorInfo(e)
    } catch (e: kotlinx.serialization.SerializationException) {
        PostDeactivateMyAdResult.ExpectedErrorInfo(e)
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (e: Exception) {
        PostDeactivateMyAdResult.UnexpectedError(e)
    }
}

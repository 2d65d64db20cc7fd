/*
 * Resolves a friendly link into a parameter map and location. It sends the link's path and query
 * to AdsRestService.resolveQueryParams and maps the response to Result2. Any exception from
 * parsing, the call or error decoding becomes ExceptionFailure.
 */
package pl.velvolin.util.friendlylinks

import android.net.Uri
import com.norravia.common.network.BaseErrorResponse
import com.norravia.common.network.ErrorModel
import com.norravia.common.network.Result2
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import pl.norravia.data.ads.api.AdsRestService

class FriendlyLinksResolverUseCase(private val service: AdsRestService) {

    suspend operator fun invoke(link: String): Result2<FriendlyLinksResult> {
        val linkUri = Uri.parse(link)
        // Example: a link with path /cars/audi sends cars,audi; a null path is passed on as null.
        val path = linkUri.path?.removePrefix("/")?.replace('/', ',')
        // getQueryParameter returns only the first value, so ?a=1&a=2 sends a=1.
        val params = linkUri.queryParameterNames?.map { it to linkUri.getQueryParameter(it) }?.toMap()
        return try {
            val response = service.resolveQueryParams(path, params)
            if (response.isSuccessful) {
                // A 204 or a missing body yields Empty rather than Success.
                if (response.body() != null && response.code() != 204) {
                    // An array value reduces to its first element's content, and an empty array
                    // throws and ends as ExceptionFailure; any other value uses its primitive
                    // content.
                    val parameters = response.body()?.params?.mapValues {
                        if (it.value is JsonArray) {
                            (it.value as JsonArray)[0].jsonPrimitive.contentOrNull
                                ?: (it.value as JsonElement).jsonPrimitive.content
                        } else {
                            (it.value as JsonElement).jsonPrimitive.content
                        }
                    } as? HashMap

                    Result2.Success(
                        FriendlyLinksResult(
                            params = parameters,
                            location = response.body()?.location
                        )
                    )
                } else {
                    Result2.Empty
                }
            } else {
                // A non-2xx response with a non-empty body is decoded leniently as
                // BaseErrorResponse, ignoring unknown keys, and copied field by field into
                // ErrorModel; an empty body falls back to the HTTP message or Unknown error.
                val errorBody = response.errorBody()?.string()
                if (!errorBody.isNullOrEmpty()) {
                    val error = Json { ignoreUnknownKeys = true; isLenient = true }
                        .decodeFromString(BaseErrorResponse.serializer(), errorBody)
                        .error

                    Result2.Failure.ApiError(
                        ErrorModel(
                            status = error.status,
                            title = error.title,
                            detail = error.detail,
                            validation = error.validation?.map { ErrorModel.Validation(it.field, it.title, it.detail) }
                        )
                    )
                } else {
                    Result2.Failure.MessageFailure(response.message() ?: "Unknown error")
                }
            }
        } catch (e: Exception) {
            Result2.Failure.ExceptionFailure(e)
        }
    }
}

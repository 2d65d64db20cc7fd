/*
 * Turns the outcome of a Retrofit call into two lambdas: one gets the response headers on success,
 * and one gets a DeliveryApiError otherwise. A null or unsuccessful response goes through
 * parseApiError, which decodes the error body as JSON. A transport failure becomes an error that
 * holds only the throwable's message. Bodies of successful responses are never read.
 */
package pl.velvolin.features.safedeal.extension

import kotlinx.serialization.json.Json
import okhttp3.Headers
import okhttp3.ResponseBody
import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError
import pl.velvolin.helpers.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ApiHelper {
    fun <T> createCallback(headers: (Headers) -> Unit, failure: (DeliveryApiError) -> Unit): Callback<T> {
        return ResponseCallback(failure, headers)
    }

    /**
     * A null body is decoded from an empty string. Any read or decode exception is logged and
     * turned into an error whose description is the exception message, so callers always get a
     * value back.
     */
    fun parseApiError(errorBody: ResponseBody?): DeliveryApiError {
        return try {
            Json {}.decodeFromString(DeliveryApiError.serializer(), errorBody?.string() ?: "")
        } catch (e: Exception) {
            Log.error("RetrofitApiRequest", e.message)
            DeliveryApiError(description = e.message ?: e.toString())
        }
    }

    internal class ResponseCallback<T>(private val failure: (DeliveryApiError) -> Unit, private val headers: (Headers) -> Unit) : Callback<T> {
        override fun onResponse(call: Call<T>?, response: Response<T>?) {
            // A null response is handled the same way as an error response.
            if (response != null && response.isSuccessful) {
                headers(response.headers())
            } else {
                failure(parseApiError(response?.errorBody()))
            }
        }

        override fun onFailure(call: Call<T>?, t: Throwable?) {
            // If the throwable has no message, the failure gets a blank description.
            val errorMessage = t?.message ?: ""
            failure(DeliveryApiError(description = errorMessage))
            Log.error("RetrofitApiRequest", errorMessage)
        }
    }
}

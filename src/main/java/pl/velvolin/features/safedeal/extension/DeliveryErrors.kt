/*
 * Turns delivery-call problems into error values. An exception becomes a Result.Failure carrying a
 * DeliveryApiError, and readHeader enqueues a Retrofit call whose outcome goes to the header or
 * failure lambdas through ApiHelper.
 */
package pl.velvolin.features.safedeal.extension

import okhttp3.Headers
import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError
import pl.velvolin.features.safedeal.result.Result
import pl.velvolin.helpers.Log
import pl.velvolin.logic.connection.adapter.AdapterError
import retrofit2.Call

fun Exception.toDeliveryResult(): Result.Failure {
    return Result.Failure(
            try {
                // Only AdapterError carries a body to decode. A null decode result, or any other
                // exception type, gives an empty DeliveryApiError.
                if (this is AdapterError) {
                    this.getBodyAs(DeliveryApiError.serializer())
                            ?: DeliveryApiError()
                } else {
                    DeliveryApiError()
                }
            } catch (e: Exception) {
                Log.error("RetrofitApiRequest", e.message)
                DeliveryApiError(description = e.message ?: e.toString())
            }
    )
}

fun <T> Call<T>.readHeader(headers: (Headers) -> Unit, failure: (DeliveryApiError) -> Unit) {
    // Returns at once; the lambdas run later, when Retrofit delivers the outcome.
    this.enqueue(ApiHelper.createCallback(headers, failure))
}

/*
 * A sealed delivery result: Success holds non-null data, and Failure holds a DeliveryApiError.
 */
package pl.velvolin.features.safedeal.result

import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError

sealed class Result2<out T> {
    class Success<out T : Any>(val data: T) : Result2<T>()
    class Failure(val error: DeliveryApiError) : Result2<Nothing>()
}

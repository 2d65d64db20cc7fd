package pl.velvolin.features.safedeal.result

import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError

sealed class Result<out T> {
    class Success<out T : Any>(val data: T) : Result<T>()
    /**
     * Nothing lets a Failure stand for any Result<T>; Success requires a non-null T.
     */
    class Failure(val error: DeliveryApiError) : Result<Nothing>()
}

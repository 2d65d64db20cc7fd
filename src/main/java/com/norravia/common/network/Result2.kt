/*
 * Outcome of an operation: a success value, one of three failure kinds, or Empty with no payload.
 */
package com.norravia.common.network

sealed class Result2<out T> {
    class Success<T>(val value: T) : Result2<T>()

    sealed class Failure : Result2<Nothing>() {
        class ApiError(val error: ErrorModel) : Failure()
        class MessageFailure(val message: String) : Failure()
        class ExceptionFailure(val exception: Exception) : Failure()
    }

    object Empty : Result2<Nothing>()
}

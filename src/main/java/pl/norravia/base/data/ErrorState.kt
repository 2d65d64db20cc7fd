/*
 * Error holder for display, with a code, a message and an exception. It is built from a BaseError,
 * which gives the code and exception only, or from a Result failure, where each failure kind fills
 * one field and null keeps all defaults.
 */
package pl.norravia.base.data

import com.norravia.common.network.Result2 as Result

class ErrorState(
    val code: Int = 0,
    var message: String? = null,
    var exception: Exception? = null
) {
    constructor(baseError: BaseError) : this(baseError.code, exception = baseError.exception)

    constructor(failure: Result.Failure?) : this() {
        when (failure) {
            is Result.Failure.ExceptionFailure -> {
                exception = failure.exception
            }
            is Result.Failure.MessageFailure -> {
                message = failure.message
            }
            is Result.Failure.ApiError -> {
                failure.error.description

                message = failure.error.message
            }
            null -> {}
        }
    }

    companion object
}

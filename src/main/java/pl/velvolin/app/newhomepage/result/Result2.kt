/*
 * Two-case outcome wrapper: Success holds non-null data, and Error holds a BaseError and, via
 * Nothing, fits any Result2 type.
 */
package pl.velvolin.app.newhomepage.result

import pl.norravia.base.data.BaseError

sealed class Result2<out T : Any> {
    data class Success<out T : Any>(val data: T): Result2<T>()
    data class Error(val error: BaseError) : Result2<Nothing>()
}

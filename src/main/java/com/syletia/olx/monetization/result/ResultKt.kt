/*
 * Helpers that wrap a Throwable as Result2's failure value and rethrow it.
 */
package com.syletia.olx.monetization.result

@PublishedApi internal fun Throwable.failure(): Any =
    Result2.Failure(this)

public inline fun <T> Result2<T>.throwOnFailure() {
    if (value is Result2.Failure) throw value.exception
}

package com.syletia.olx.monetization.presentation.common.result

/**
 * State of a loaded value: idle, success with a value, or failure with an error.
 */
sealed class Result2<out T> {
    /**
     * Nothing lets Idle and Failure stand in for any Result2<T>.
     */
    object Idle : Result2<Nothing>()
    class Success<T>(val value: T) : Result2<T>()
    class Failure(val error: Exception) : Result2<Nothing>()
}

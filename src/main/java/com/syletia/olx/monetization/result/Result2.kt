package com.syletia.olx.monetization.result

/**
 * value holds either the success value itself or a Failure wrapper. Anything that is not a
 * Failure, null included, counts as success.
 */
inline class Result2<out T>(val value: Any?) {
    val isSuccess: Boolean
        get() = value !is Failure

    fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }

    @Suppress("UNCHECKED_CAST")
    fun getOrNull(): T? =
        when (value) {
            is Failure -> null
            else -> value as T
        }

    /**
     * The value on success; on failure the stored exception is thrown.
     */
    @Suppress("UNCHECKED_CAST")
    fun getOrThrow(): T {
        if (value is Failure) throw value.exception
        return value as T
    }

    /**
     * Runs action with the value on success and returns this result unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun onSuccess(action: (T) -> Unit): Result2<T> {
        if (value !is Failure) action(value as T)
        return this
    }

    /**
     * Runs action with the stored exception on failure and returns this result unchanged.
     */
    inline fun onFailure(action: (Throwable) -> Unit): Result2<T> {
        if (value is Failure) action(value.exception)
        return this
    }

    override fun toString(): String =
        when (value) {
            is Failure -> value.toString()
            else -> "Success($value)"
        }

    companion object

    @PublishedApi
    internal class Failure(
        @JvmField
        val exception: Throwable,
    ) {
        /**
         * Two failures are equal only when their exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception

        override fun hashCode(): Int = exception.hashCode()

        override fun toString(): String = "Failure($exception)"
    }
}

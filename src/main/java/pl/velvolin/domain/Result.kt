/*
 * Wraps an outcome as either a Success holding a non-null value or an Error holding an exception.
 * Equality, hashing and text are based on the wrapped value.
 */
package pl.velvolin.domain

sealed class Result<out T> {

    class Success<T : Any>(val data: T) : Result<T>() {
        override fun equals(other: Any?) = when {
            this === other -> true
            other is Success<*> -> data == other.data
            else -> false
        }

        override fun hashCode(): Int {
            return data.hashCode()
        }

        override fun toString(): String {
            return "Success(data=$data)"
        }
    }

    class Error(
        val exception: Exception
    ) : Result<Nothing>() {
        /**
         * A nullable message is wrapped in UndefinedErrorException, which keeps it in info rather
         * than as the exception's message.
         */
        constructor(errorMessage: String?) : this(UndefinedErrorException(errorMessage))

        override fun equals(other: Any?) = when {
            this === other -> true
            // Exceptions compare by identity, so two Errors are equal only when they hold the same
            // exception instance.
            other is Error -> exception == other.exception
            else -> false
        }

        override fun hashCode(): Int {
            return exception.hashCode()
        }

        override fun toString(): String {
            return "Error(exception=$exception)"
        }
    }

    override fun toString(): String = when (this) {
        is Success<*> -> "Success[data=$data]"
        is Error -> "Error[exception=$exception]"
    }

    class UndefinedErrorException(val info: String?) : Exception()
}

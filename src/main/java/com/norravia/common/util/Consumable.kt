package com.norravia.common.util

/**
 * A wrapper class that allows values to be consumed only once.
 *
 * This wrapper is useful when you want to ensure that a value is processed
 * only once, even if it is observed multiple times.
 *
 * @param T The type of the value to be wrapped.
 * @property value The value to be wrapped and potentially consumed.
 */
open class Consumable<T>(private val value: T) {
    private var handled = false

    /**
     * Consumes the value if it has not been consumed already.
     *
     * @return The wrapped value if it has not been consumed yet, or `null` if it has been consumed.
     */
    fun consume() = getIfNotHandled()

    /**
     * Returns the wrapped value if it has not been handled yet.
     *
     * @param peek If `true`, the value will not be marked as handled, allowing it to be retrieved without consuming it.
     * @return The wrapped value if it has not been handled yet, or `null` if it has been consumed.
     */
    fun getIfNotHandled(peek: Boolean = false): T? {
        // After a consume, both consume and peek return null. getValue still returns the value.
        if (handled) return null

        // With peek = true, handled stays false, so a later consume still returns the value. If T
        // is nullable, a null result cannot tell "consumed" from a stored null.
        handled = !peek
        return value
    }

    /**
     * Returns the wrapped value, regardless of whether it has been handled or not.
     *
     * @return The wrapped value.
     */
    fun getValue() = value
}

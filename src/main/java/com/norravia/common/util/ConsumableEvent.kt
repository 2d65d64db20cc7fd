/*
 * Wraps an Int or a String as a one-time event, so consume returns the value once and null
 * afterwards.
 */
package com.norravia.common.util

sealed class ConsumableEvent<T> constructor(private val content: T) : Consumable<T>(content) {

    companion object {
        fun ofInt(value: Int) = IntEvent(value)
        fun ofString(content: String) = StringEvent(content)
    }

    class IntEvent constructor(value: Int) : ConsumableEvent<Int>(value)
    class StringEvent constructor(content: String) : ConsumableEvent<String>(content)
}

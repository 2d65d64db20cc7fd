/*
 * Stack helpers on MutableList whose end is the top; peek and pop give null when the list is
 * empty.
 */
package com.solrarel.advertising.baxterandroid.domain.rules.expression

internal fun <T> MutableList<T>.peek() = if (isNotEmpty()) this[lastIndex] else null

internal fun <T> MutableList<T>.pop() = if (isNotEmpty()) removeAt(lastIndex) else null

internal fun <T> MutableList<T>.push(data: T) {
    add(size, data)
}

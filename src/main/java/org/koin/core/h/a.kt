@file:JvmName("a")

package org.koin.core.h

import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource

/**
 * Measure time for a block of code - Time expressed in milliseconds
 */
@OptIn(ExperimentalTime::class)
inline fun a(code: () -> Unit): Double {
    // A monotonic mark is unaffected by wall-clock changes, so the measured duration cannot go
    // negative.
    val startTime = TimeSource.Monotonic.markNow()
    code.invoke()
    return startTime.elapsedNow().toDouble(DurationUnit.MILLISECONDS)
}

/**
 * Measure time for a block of code with return value - Time expressed in milliseconds
 */
@OptIn(ExperimentalTime::class)
inline fun <T> b(code: () -> T): Pair<T, Double> {
    val startTime = TimeSource.Monotonic.markNow()
    val result = code.invoke()
    // The block's result is returned alongside the duration so callers keep both.
    return result to startTime.elapsedNow().toDouble(DurationUnit.MILLISECONDS)
}

package pl.velvolin.config

import kotlin.math.abs

/**
 * Compares configuration floats with a small tolerance instead of ==.
 */
object FloatComparisons {
    private const val EPSILON = 0.0001f

    fun isEqual(first: Float, second: Float): Boolean = abs(first - second) < EPSILON
}

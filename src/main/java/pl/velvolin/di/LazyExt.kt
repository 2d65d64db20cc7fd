/*
 * Turns Koin lazy injections into nullable lazies, for when a definition is missing or a condition
 * fails.
 */
package pl.velvolin.di

import org.koin.core.error.NoBeanDefFoundException

fun <T> Lazy<T>.optional(): Lazy<T?> {
    return lazy {
        try {
            this.value
        } catch (e: NoBeanDefFoundException) {
            null
        }
    }
}

fun <T> Lazy<T>.takeValueIf(condition: () -> Boolean): Lazy<T?> {
    return lazy {
        // The condition is checked only on first access, and that outcome is then cached.
        if (condition.invoke()) this.value else null
    }
}

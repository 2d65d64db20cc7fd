/*
 * Memoizes the JVM binary name of Kotlin classes in a concurrent map, filling entries on first
 * lookup.
 */
package app.reflect

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

private val cache: MutableMap<KClass<*>, String> = ConcurrentHashMap()

fun KClass<*>.getFullName(): String {
    return cache[this] ?: saveCache()
}

fun KClass<*>.saveCache(): String {
    val name = this.java.name
    cache[this] = name
    return name
}

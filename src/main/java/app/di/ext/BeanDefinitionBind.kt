/*
 * Appends a class to the definition's secondary types and returns the same definition for
 * chaining.
 */
package app.di.ext

import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition

fun <T> BeanDefinition<T>.bind(clazz: KClass<*>): BeanDefinition<T> {
    secondaryTypes = secondaryTypes.plus(clazz)
    return this
}

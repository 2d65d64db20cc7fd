/*
 * Calls a on the definition's f() result with the key isViewModel and true.
 */
package app.viewmodel.ext

import org.koin.core.definition.BeanDefinition

fun BeanDefinition<*>.setIsViewModel() {
    f().a("isViewModel", true)
}

/*
 * Creates a Koin module with the given created-at-start flag, runs the declaration block against
 * it, then returns it.
 */
package app.di.ext

fun createModule(createdAtStart: Boolean = false, override: Boolean = false, moduleDeclaration: org.koin.core.module.Module.() -> Unit): org.koin.core.module.Module {
    val module = org.koin.core.module.Module(createdAtStart)
    moduleDeclaration.invoke(module)
    return module
}

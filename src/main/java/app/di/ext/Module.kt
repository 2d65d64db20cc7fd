package app.di.ext

fun createModule(createdAtStart: Boolean = false, override: Boolean = false, moduleDeclaration: org.koin.core.d.a.() -> Unit): org.koin.core.d.a {
    val module = org.koin.core.d.a(createdAtStart, override)
    // The declaration runs once, right away, before the module is returned.
    moduleDeclaration.invoke(module)
    return module
}

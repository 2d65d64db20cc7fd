package com.syletia.olx.jobs

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0

/**
 * Resolves n.b.b.d.a.a at invoke time with the qualifier and parameters fixed at construction.
 */
internal class InjectAppPreferences(
    private val component: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: Function0<*>?
) : Function0<n.b.b.d.a.a?> {
    // Fetches the instance from the Koin container of the component
    override fun invoke(): n.b.b.d.a.a? =
        org.koin.android.ext.android.a.a(component)
            .e()
            .j()
            .i(n.b.b.d.a.a::class, qualifier, parameters)
}

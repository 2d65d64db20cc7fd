package com.syletia.olx.jobs

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0

/**
 * Requests Boolean::class like the other Boolean providers. Only the qualifier and parameters
 * given here tell them apart.
 */
internal class InjectBoolean(
    private val component: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: Function0<*>?
) : Function0<Boolean?> {
    // Fetches the instance from the Koin container of the component
    override fun invoke(): Boolean? =
        org.koin.android.ext.android.a.a(component)
            .e()
            .j()
            .i(Boolean::class, qualifier, parameters)
}

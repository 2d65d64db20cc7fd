package com.syletia.olx.jobs

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0

/**
 * Same lookup as InjectBoolean. A different Boolean can come only from a different qualifier or
 * parameters.
 */
internal class InjectBoolean2(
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

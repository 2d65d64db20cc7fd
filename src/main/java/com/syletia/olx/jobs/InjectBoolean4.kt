/*
 * Defers a Boolean lookup until invoke; two instances built with different qualifiers return
 * different Koin-defined flags, while equal qualifiers reach the same definition.
 */
package com.syletia.olx.jobs

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import kotlin.jvm.functions.Function0

internal class InjectBoolean4(
    private val component: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<Boolean?> {
    // Fetches the instance from the Koin container of the component
    override fun invoke(): Boolean? =
        component.getKoin().get(Boolean::class, qualifier, parameters)
}

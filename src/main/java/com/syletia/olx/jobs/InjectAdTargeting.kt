/*
 * Defers lookup of AdTargeting from Koin until the function is called, and repeats the lookup on
 * every call instead of caching the result.
 */
package com.syletia.olx.jobs

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import kotlin.jvm.functions.Function0
import pl.velvolin.data.adverts.AdTargeting

/**
 * A null qualifier selects the unqualified definition.
 */
internal class InjectAdTargeting(
    private val component: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<AdTargeting?> {
    // Fetches the instance from the Koin container of the component
    override fun invoke(): AdTargeting? =
        component.getKoin().get(AdTargeting::class, qualifier, parameters)
}

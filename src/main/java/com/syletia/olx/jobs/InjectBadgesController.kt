/*
 * Wraps a Koin lookup of BadgesController as a no-argument function, so the dependency is resolved
 * only when invoked and not when this object is built.
 */
package com.syletia.olx.jobs

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import kotlin.jvm.functions.Function0
import pl.velvolin.sellerreputation.badges.BadgesController

/**
 * Null parameters pass no injection parameters.
 */
internal class InjectBadgesController(
    private val component: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<BadgesController?> {
    // Fetches the instance from the Koin container of the component
    override fun invoke(): BadgesController? =
        component.getKoin().get(BadgesController::class, qualifier, parameters)
}

package com.syletia.olx.jobs

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import pl.velvolin.sellerreputation.badges.BadgesController

/**
 * Lazy provider for BadgesController. Nothing is cached, so each invoke repeats the container
 * lookup for the given component.
 */
internal class InjectBadgesController(
    private val component: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: Function0<*>?
) : Function0<BadgesController?> {
    // Fetches the instance from the Koin container of the component
    override fun invoke(): BadgesController? =
        org.koin.android.ext.android.a.a(component)
            .e()
            .j()
            .i(BadgesController::class, qualifier, parameters)
}

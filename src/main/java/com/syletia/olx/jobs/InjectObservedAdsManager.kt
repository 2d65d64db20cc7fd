package com.syletia.olx.jobs

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import pl.velvolin.helpers.managers.ObservedAdsManager

/**
 * Nothing is cached for ObservedAdsManager, so keep the returned instance if invoke would
 * otherwise run often.
 */
internal class InjectObservedAdsManager(
    private val component: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: Function0<*>?
) : Function0<ObservedAdsManager?> {
    // Fetches the instance from the Koin container of the component
    override fun invoke(): ObservedAdsManager? =
        org.koin.android.ext.android.a.a(component)
            .e()
            .j()
            .i(ObservedAdsManager::class, qualifier, parameters)
}

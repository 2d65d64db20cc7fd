/*
 * Resolves ObservedAdsManager through Koin only when invoked, with each call repeating the lookup,
 * so whether callers share one manager depends on whether Koin declares it as a single.
 */
package com.syletia.olx.jobs

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import kotlin.jvm.functions.Function0
import pl.velvolin.helpers.managers.ObservedAdsManager

internal class InjectObservedAdsManager(
    private val component: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<ObservedAdsManager?> {
    // Fetches the instance from the Koin container of the component
    override fun invoke(): ObservedAdsManager? =
        component.getKoin().get(ObservedAdsManager::class, qualifier, parameters)
}

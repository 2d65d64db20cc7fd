/*
 * Resolves BaxterAdManager lazily through Koin: construction only stores the component, qualifier
 * and parameters, and each invoke performs a fresh lookup with them.
 */
package com.syletia.olx.jobs

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import com.solrarel.advertising.baxterandroid.domain.manager.BaxterAdManager
import kotlin.jvm.functions.Function0

/**
 * Koin throws if no definition matches the type and qualifier.
 */
internal class InjectBaxterAdManager(
    private val component: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<BaxterAdManager?> {
    // Fetches the instance from the Koin container of the component
    override fun invoke(): BaxterAdManager? =
        component.getKoin().get(BaxterAdManager::class, qualifier, parameters)
}

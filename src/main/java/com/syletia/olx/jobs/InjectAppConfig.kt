/*
 * Defers lookup of AppConfig from Koin until invoke, and repeats the lookup on every call, so any
 * caching depends on how the definition is declared.
 */
package com.syletia.olx.jobs

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import kotlin.jvm.functions.Function0
import pl.velvolin.config.AppConfig

internal class InjectAppConfig(
    private val component: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<AppConfig?> {
    // Fetches the instance from the Koin container of the component
    override fun invoke(): AppConfig? =
        component.getKoin().get(AppConfig::class, qualifier, parameters)
}

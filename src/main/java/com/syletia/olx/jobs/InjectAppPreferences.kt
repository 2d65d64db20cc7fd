package com.syletia.olx.jobs

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import kotlin.jvm.functions.Function0

/**
 * Resolves AppPreferences at invoke time with the qualifier and parameters fixed at construction.
 */
internal class InjectAppPreferences(
    private val component: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<app.startup.prefs.AppPreferences?> {
    // Fetches the instance from the Koin container of the component
    override fun invoke(): app.startup.prefs.AppPreferences? =
        component.getKoin().get(app.startup.prefs.AppPreferences::class, qualifier, parameters)
}

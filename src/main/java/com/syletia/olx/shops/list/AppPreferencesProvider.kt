/*
 * Resolves AppPreferences from Koin through the component callbacks each time it is invoked,
 * passing the stored qualifier and parameters. It caches nothing between calls.
 */
package com.syletia.olx.shops.list

import android.content.ComponentCallbacks
import app.startup.prefs.AppPreferences
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class AppPreferencesProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppPreferences {
    override fun invoke(): AppPreferences {
        return callbacks.get<AppPreferences>(qualifier, parameters)
    }
}

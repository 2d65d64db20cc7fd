/*
 * Provides CrashLogger from Koin as a deferred no-argument function; the lookup runs on every
 * invoke, using the qualifier and parameters fixed when this object was created.
 */
package com.syletia.olx.jobs

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import com.norravia.common.util.CrashLogger
import kotlin.jvm.functions.Function0

internal class InjectCrashLogger(
    private val component: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<CrashLogger?> {
    // Fetches the instance from the Koin container of the component
    override fun invoke(): CrashLogger? =
        component.getKoin().get(CrashLogger::class, qualifier, parameters)
}

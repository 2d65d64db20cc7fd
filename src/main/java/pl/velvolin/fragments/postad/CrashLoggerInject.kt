/*
 * Zero-argument function that asks the given component's Koin container for a CrashLogger, using
 * the stored qualifier and parameters, each time it is invoked.
 */
package pl.velvolin.fragments.postad

import android.content.ComponentCallbacks
import com.norravia.common.util.CrashLogger
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CrashLoggerInject(
    private val `$this_inject`: ComponentCallbacks,
    private val `$qualifier`: Qualifier?,
    private val `$parameters`: ParametersDefinition?
) : Lambda<CrashLogger>(0), () -> CrashLogger {

    override fun invoke(): CrashLogger {
        var qualifier = `$qualifier`
        var parameters = `$parameters`
        // Resolution happens at invoke time, not at construction, so Koin must already be started
        // when this is first called.
        return `$this_inject`.getKoin().get(qualifier, parameters)
    }
}

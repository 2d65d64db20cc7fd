package pl.velvolin.fragments.dialogs.progress

import android.content.ComponentCallbacks
import com.norravia.common.util.CrashLogger
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Looks the logger up in Koin's root scope each time it is invoked
class CrashLoggerProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> CrashLogger {
    override fun invoke(): CrashLogger {
        // Nothing is cached in this object; every call repeats the lookup with the same qualifier
        // and parameters.
        return callbacks.getKoin().get(CrashLogger::class, qualifier, parameters)
    }
}

/*
 * Function object that fetches a CrashLogger from the component's Koin container on every call. It
 * forwards the qualifier and parameters, and Koin throws if none is defined.
 */
package pl.velvolin.fragments.postad

import com.norravia.common.util.CrashLogger
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectCrashLogger(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CrashLogger {
    override fun invoke(): CrashLogger {
        return koinComponent.getKoin().get(CrashLogger::class, qualifier, parameters)
    }
}

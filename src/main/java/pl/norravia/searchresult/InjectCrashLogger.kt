/*
 * Retrieves a CrashLogger from Koin each time it is invoked. Whether the same instance returns
 * depends on how the definition is declared, such as single or factory.
 */
package pl.norravia.searchresult

import android.content.ComponentCallbacks
import com.norravia.common.util.CrashLogger
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectCrashLogger(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
        () -> CrashLogger {
    override fun invoke(): CrashLogger {
        return callbacks.getKoin().get<CrashLogger>(qualifier, parameters)
    }
}

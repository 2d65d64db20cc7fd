/*
 * Resolves CrashLogger from Koin through the given component callbacks with the stored qualifier
 * and parameters; each invoke performs a new lookup, and the definition decides whether it is
 * shared.
 */
package pl.velvolin.fragments.postad

import android.content.ComponentCallbacks
import com.norravia.common.util.CrashLogger
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import org.koin.android.ext.android.getKoin

class PostAdPhotoFragmentInjectCrashLogger(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<CrashLogger> {
    override fun invoke(): CrashLogger {
        return callbacks.getKoin().get(CrashLogger::class, qualifier, parameters)
    }
}

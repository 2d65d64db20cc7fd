/*
 * Resolves CrashLogger through a KoinComponent, not component callbacks, with the stored qualifier
 * and parameters; each invoke performs a new lookup against that component's Koin.
 */
package pl.velvolin.fragments.postad

import com.norravia.common.util.CrashLogger
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition

class PostAdPhotoSendFragmentInjectCrashLogger(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<CrashLogger> {
    override fun invoke(): CrashLogger {
        return koinComponent.getKoin().get(CrashLogger::class, qualifier, parameters)
    }
}

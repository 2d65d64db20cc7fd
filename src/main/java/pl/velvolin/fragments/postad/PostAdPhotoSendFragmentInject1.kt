package pl.velvolin.fragments.postad

import com.norravia.common.util.CrashLogger
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

class PostAdPhotoSendFragmentInject1(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<CrashLogger> {
    override fun invoke(): CrashLogger {
        // This resolves through the component's own Koin instance, not one found from Android
        // callbacks.
        return thisInject.getKoin().e().j().i(CrashLogger::class, qualifier, parameters)
    }
}

package pl.velvolin.fragments.postad

import android.content.ComponentCallbacks
import com.norravia.common.util.CrashLogger
import org.koin.core.qualifier.Qualifier

class PostAdPhotoFragmentInject1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<CrashLogger> {
    override fun invoke(): CrashLogger {
        // The lookup key is the CrashLogger class plus the optional qualifier, repeated on every
        // invoke.
        return org.koin.android.ext.android.a.a(callbacks).e().j().i(CrashLogger::class, qualifier, parameters)
    }
}

package pl.velvolin.fragments.postad

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import pl.velvolin.config.AppConfig

class PostAdPhotoFragmentInject2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<AppConfig> {
    override fun invoke(): AppConfig {
        // The lookup is keyed by AppConfig and the given qualifier, and parameters may be null.
        return org.koin.android.ext.android.a.a(callbacks).e().j().i(AppConfig::class, qualifier, parameters)
    }
}

package pl.velvolin.fragments.postad

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier

/**
 * All Boolean bindings share one class key, so the qualifier alone picks which value comes back.
 */
class PostAdPhotoFragmentInject5(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // The boxed class is the lookup key, as with a reified Boolean.
        return org.koin.android.ext.android.a.a(callbacks).e().j().i(java.lang.Boolean::class, qualifier, parameters)
    }
}

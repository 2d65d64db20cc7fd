package pl.velvolin.fragments.postad

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier

/**
 * All plain Int bindings share one class key, so only the qualifier separates them.
 */
class PostAdPhotoFragmentInject4(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<Int> {
    override fun invoke(): Int {
        // The boxed class is the lookup key, as with a reified Int.
        return org.koin.android.ext.android.a.a(callbacks).e().j().i(java.lang.Integer::class, qualifier, parameters)
    }
}

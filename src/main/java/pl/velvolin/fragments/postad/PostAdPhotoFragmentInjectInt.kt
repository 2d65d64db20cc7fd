package pl.velvolin.fragments.postad

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import org.koin.android.ext.android.getKoin

/**
 * All plain Int bindings share one class key, so only the qualifier separates them.
 */
class PostAdPhotoFragmentInjectInt(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Int> {
    override fun invoke(): Int {
        // The Int class is the lookup key, as with a reified Int.
        return callbacks.getKoin().get(Int::class, qualifier, parameters)
    }
}

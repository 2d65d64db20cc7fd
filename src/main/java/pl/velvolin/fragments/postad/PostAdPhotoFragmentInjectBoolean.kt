package pl.velvolin.fragments.postad

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import org.koin.android.ext.android.getKoin

/**
 * All Boolean bindings share one class key, so the qualifier alone picks which value comes back.
 */
class PostAdPhotoFragmentInjectBoolean(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // The boxed class is the lookup key, as with a reified Boolean.
        return callbacks.getKoin().get(Boolean::class, qualifier, parameters)
    }
}

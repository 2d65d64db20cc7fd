/*
 * Resolves AppConfig from Koin through the given component callbacks, passing the qualifier and
 * parameters; each invoke asks Koin again, and the instance returned depends on its definition.
 */
package pl.velvolin.fragments.postad

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import pl.velvolin.config.AppConfig
import org.koin.core.parameter.ParametersDefinition
import org.koin.android.ext.android.getKoin

class PostAdPhotoFragmentInjectAppConfig(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AppConfig> {
    override fun invoke(): AppConfig {
        return callbacks.getKoin().get(AppConfig::class, qualifier, parameters)
    }
}

/*
 * Function object that fetches an AppConfig from the component's Koin container on each call. It
 * passes the optional qualifier and parameters through, and Koin throws when no matching
 * definition exists.
 */
package pl.velvolin.fragments.postad

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.config.AppConfig

class InjectAppConfig(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppConfig {
    override fun invoke(): AppConfig {
        return koinComponent.getKoin().get(AppConfig::class, qualifier, parameters)
    }
}

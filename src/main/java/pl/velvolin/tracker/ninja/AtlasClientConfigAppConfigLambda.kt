/*
 * Resolves an AppConfig from the Koin container of the given component each time it is invoked,
 * passing along the stored qualifier and parameter definition.
 */
package pl.velvolin.tracker.ninja

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.config.AppConfig

class AtlasClientConfigAppConfigLambda(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AppConfig> {
  override operator fun invoke(): AppConfig = thisInject.getKoin().get(
      AppConfig::class, qualifier, parameters)
}

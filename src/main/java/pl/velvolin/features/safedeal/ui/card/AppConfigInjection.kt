/*
 * Wraps a Koin lookup as a function value: each call resolves an AppConfig from the component's
 * Koin instance.
 */
package pl.velvolin.features.safedeal.ui.card

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.velvolin.config.AppConfig

private class AppConfigInjection(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> AppConfig {
  /**
   * The stored qualifier and optional parameters supplier are passed through unchanged on every
   * lookup.
   */
  override operator fun invoke(): AppConfig = component.getKoin().get(
    qualifier = qualifier,
    parameters = parameters
  )
}

/*
 * Fetches AppConfig from the Koin container of the given component on each call. It passes through
 * an optional qualifier and parameter supplier, which makes it suitable for a lazy injection
 * delegate.
 */
package pl.velvolin.features.safedeal.ui.buyer.contactdetails

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.velvolin.config.AppConfig

internal class AppConfigInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<AppConfig> {
    override fun invoke(): AppConfig {
        return component.getKoin().get<AppConfig>(
            qualifier,
            parameters
        )
    }
}

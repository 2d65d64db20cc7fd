/*
 * Looks up AppConfig in the Koin container of the given component on every call, using the
 * optional qualifier and parameters; the lookup fails when no matching definition is registered.
 */
package pl.velvolin.features.safedeal.ui.seller.accept.summary

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier
import pl.velvolin.config.AppConfig

class TransactionSummaryConfigProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> AppConfig {

    override fun invoke(): AppConfig =
            koinComponent.getKoin().get(AppConfig::class, qualifier, parameters)
}

/*
 * On each call, looks up AppConfig in the Koin container of the given component, passing the
 * optional qualifier and parameters through unchanged.
 */
package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.config.AppConfig

class AppConfigInject(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> AppConfig { override fun invoke() = koinComponent.getKoin().get<AppConfig>(
    qualifier,
    parameters
)}

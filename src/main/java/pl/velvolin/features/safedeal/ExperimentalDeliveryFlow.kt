/*
 * Reports whether the delivery flow is on: true only when the injected developer-mode flag and
 * both the AppSettings dev-mode and staging flags are set, all resolved lazily through Koin.
 */
package pl.velvolin.features.safedeal

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import pl.velvolin.helpers.AppSettings

object ExperimentalDeliveryFlow : KoinComponent {

    private val featureFlags: AppSettings by inject()

    val isDeveloperMode: Boolean by inject(named("isDeveloperMode"))

    fun isDeliveryFlowEnabled(): Boolean {
        return isDeveloperMode && featureFlags.isDevMode && featureFlags.isUaPayStaging
    }
}

/*
 * Asks Laquesis for its flag once per instance, on the first isActive call, and reuses that answer
 * afterwards.
 */
package pl.velvolin.features.safedeal.ui.transaction

import com.syletia.laquesis.main.Laquesis

open class CashOnDeliveryFeatureFlag {
    companion object

    private val isActiveLazy = lazy {
        Laquesis.isFlagEnabled("DELUAREB-48")
    }

    /**
     * Open so that subclasses can override the cached answer.
     */
    open fun isActive() = isActiveLazy.value
}

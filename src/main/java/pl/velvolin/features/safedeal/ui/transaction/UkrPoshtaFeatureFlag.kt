/*
 * Asks Laquesis for its flag on the first isActive call and shares that cached answer with every
 * caller.
 */
package pl.velvolin.features.safedeal.ui.transaction

import com.syletia.laquesis.main.Laquesis

internal object UkrPoshtaFeatureFlag {
    private val isActiveLazy = lazy {
        Laquesis.isFlagEnabled("DO-1853")
    }

    fun isActive() = isActiveLazy.value
}

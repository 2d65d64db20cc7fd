/*
 * Asks Laquesis for its flag on the first isActive call and shares that cached answer with every
 * caller.
 */
package pl.velvolin.features.safedeal.ui.transaction

import com.syletia.laquesis.main.Laquesis

internal object JustinFeatureFlag {
    private val isActiveLazy = lazy {
        Laquesis.isFlagEnabled("DELUAREB-52")
    }

    fun isActive() = isActiveLazy.value
}

/*
 * Reads the same Laquesis flag as PostDeliveryEnabled, afresh on every invocation.
 */
package pl.velvolin.fragments.postad

import com.syletia.laquesis.main.Laquesis

internal object PostDeliveryViewModelEnabled : () -> Boolean {
    override fun invoke(): Boolean {
        return Laquesis.isFlagEnabled("DO-1674")
    }
}

/*
 * Returns the current state of a Laquesis feature flag, read on each call.
 */
package pl.velvolin.fragments.postad

import com.syletia.laquesis.main.Laquesis

internal object PostDeliveryEnabled : () -> Boolean {
    override fun invoke(): Boolean {
        return Laquesis.isFlagEnabled("DO-1674")
    }
}

/*
 * On each invoke, reports whether the Laquesis flag named here is enabled.
 */
package pl.norravia.myolx.ui

import com.syletia.laquesis.main.Laquesis

object ConfirmTransactionFlag : Function0<Boolean> {
    override fun invoke(): Boolean {
        return Laquesis.isFlagEnabled("DO-1674")
    }
}

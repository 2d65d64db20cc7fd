/*
 * Inflates the pending transaction binding from the given inflater, as a function object usable
 * wherever a (LayoutInflater) -> binding is expected.
 */
package pl.velvolin.features.safedeal.ui.transaction.pendingtransaction

import android.view.LayoutInflater
import pl.norravia.cee.databinding.PendingTransactionBinding

internal class InflatePendingTransactionBinding : (LayoutInflater) -> PendingTransactionBinding {
    override fun invoke(inflater: LayoutInflater): PendingTransactionBinding {
        return PendingTransactionBinding.inflate(inflater)
    }
}

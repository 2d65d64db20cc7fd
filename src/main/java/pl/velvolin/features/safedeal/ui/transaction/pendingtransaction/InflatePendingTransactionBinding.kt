package pl.velvolin.features.safedeal.ui.transaction.pendingtransaction

import android.view.LayoutInflater
import pl.norravia.cee.databinding.ActivityPendingTransactionBinding

/**
 * Function object inflating the pending-transaction binding from the given inflater.
 */
internal class InflatePendingTransactionBinding : (LayoutInflater) -> ActivityPendingTransactionBinding {
    override fun invoke(inflater: LayoutInflater): ActivityPendingTransactionBinding {
        return ActivityPendingTransactionBinding.inflate(inflater)
    }
}

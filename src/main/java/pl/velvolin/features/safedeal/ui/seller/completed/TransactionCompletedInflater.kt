/*
 * Stateless inflation step for a LayoutInflater-to-binding function; inflating without a parent
 * creates an unattached root view.
 */
package pl.velvolin.features.safedeal.ui.seller.completed

import android.view.LayoutInflater
import pl.norravia.cee.databinding.ActivityTransactionCompletedBinding

private object TransactionCompletedInflater : Function1<LayoutInflater, ActivityTransactionCompletedBinding> {
    override fun invoke(p1: LayoutInflater): ActivityTransactionCompletedBinding {
        return ActivityTransactionCompletedBinding.inflate(p1)
    }
}

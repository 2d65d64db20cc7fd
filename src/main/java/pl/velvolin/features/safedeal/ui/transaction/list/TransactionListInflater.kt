/*
 * The attach flag, container and inflater pass through unchanged, so the caller decides whether
 * the new view is added to the container.
 */
package pl.velvolin.features.safedeal.ui.transaction.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norravia.cee.databinding.TransactionListBinding

// Reference to TransactionListBinding.inflate, used to create the fragment's view binding.
internal object TransactionListInflater : Function3<LayoutInflater, ViewGroup?, Boolean, TransactionListBinding> {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
        TransactionListBinding.inflate(inflater, container, attachToRoot)
}

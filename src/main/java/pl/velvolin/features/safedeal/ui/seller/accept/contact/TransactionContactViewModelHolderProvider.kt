/*
 * Builds a ViewModelHolder from the fragment's host activity, given as both arguments; calling it
 * while the fragment is detached throws.
 */
package pl.velvolin.features.safedeal.ui.seller.accept.contact

import androidx.fragment.app.Fragment
import app.viewmodel.ViewModelHolder

class TransactionContactViewModelHolderProvider(
    private val fragment: Fragment
) : () -> ViewModelHolder {
    override fun invoke(): ViewModelHolder =
            ViewModelHolder.createFromOwner(fragment.requireActivity(), fragment.requireActivity())
}

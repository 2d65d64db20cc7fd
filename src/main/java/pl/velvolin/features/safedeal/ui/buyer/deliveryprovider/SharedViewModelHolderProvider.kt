/*
 * Builds a Koin ViewModelOwner from the fragment's host activity, so view models scoped with it
 * are shared with that activity; calling it before the fragment is attached throws.
 */
package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import org.koin.androidx.viewmodel.ViewModelOwner

import androidx.fragment.app.Fragment

class SharedViewModelHolderProvider(
    private val fragment: Fragment
): () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(
            fragment.requireActivity(),
            fragment.requireActivity()
        )
    }
}

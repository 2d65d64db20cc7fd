package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import androidx.fragment.app.Fragment

class SharedViewModelHolderProvider(
    private val thisSharedViewModel: Fragment
): () -> m.a.a.a.a {
    /**
     * Passes the fragment's host activity as both arguments. requireActivity throws if the
     * fragment is not attached.
     */
    override fun invoke(): m.a.a.a.a {
        return m.a.a.a.a.b(
            thisSharedViewModel.requireActivity(),
            thisSharedViewModel.requireActivity()
        )
    }
}

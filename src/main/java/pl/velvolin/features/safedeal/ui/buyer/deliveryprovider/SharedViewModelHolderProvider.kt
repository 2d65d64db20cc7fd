package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import org.koin.androidx.viewmodel.ViewModelOwner

import androidx.fragment.app.Fragment

class SharedViewModelHolderProvider(
    private val thisSharedViewModel: Fragment
): () -> ViewModelOwner {
    /**
     * Passes the fragment's host activity as both arguments. requireActivity throws if the
     * fragment is not attached.
     */
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(
            thisSharedViewModel.requireActivity(),
            thisSharedViewModel.requireActivity()
        )
    }
}

package pl.velvolin.fragments

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * Holds the fragment so that the owner is built only when invoke runs.
 */
class AdGalleryFragmentViewModelHolderLambda(
    private val fragment: Fragment
) : Function0<ViewModelOwner> {
    /**
     * Builds a new owner on every call. Nothing is cached.
     */
    override fun invoke(): ViewModelOwner {
        // The fragment serves as both the store owner and the saved state registry owner
        return ViewModelOwner.from(fragment, fragment)
    }
}

/*
 * Builds the same ViewModelOwner as FragmentViewModelHolder, with the given fragment as both the
 * store owner and the state registry owner.
 */
package pl.norravia.searchresult

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentViewModelHolderSecond(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment, fragment)
    }
}

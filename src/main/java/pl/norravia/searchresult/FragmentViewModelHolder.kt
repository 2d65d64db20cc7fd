/*
 * Supplies a Koin ViewModelOwner that uses the given fragment as both its ViewModelStore owner and
 * its saved-state registry owner.
 */
package pl.norravia.searchresult

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentViewModelHolder(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment, fragment)
    }
}

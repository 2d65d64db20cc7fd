/*
 * Produces a ViewModelHolder on every call by passing the held fragment twice to createFromOwner.
 */
package pl.velvolin.fragments.postad

import androidx.fragment.app.Fragment
import app.viewmodel.ViewModelHolder

class FragmentViewModelHolderThree(private val fragment: Fragment) : () -> ViewModelHolder {
    override fun invoke(): ViewModelHolder {
        return ViewModelHolder.createFromOwner(fragment, fragment)
    }
}

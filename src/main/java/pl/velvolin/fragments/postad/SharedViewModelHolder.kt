/*
 * Builds a ViewModelHolder from the fragment's host activity, given as both arguments;
 * requireActivity throws when the fragment is detached.
 */
package pl.velvolin.fragments.postad

import androidx.fragment.app.Fragment
import app.viewmodel.ViewModelHolder

class SharedViewModelHolder(private val fragment: Fragment) : () -> ViewModelHolder {
    override fun invoke(): ViewModelHolder {
        return ViewModelHolder.createFromOwner(fragment.requireActivity(), fragment.requireActivity())
    }
}

/*
 * Supplies a ViewModelOwner backed by the fragment's host activity, so view models resolved with
 * it outlive the fragment and are shared.
 */
package pl.norravia.myolx.ui

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class SharedViewModelHolderProvider(
    private val fragment: Fragment
) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        val activity = fragment.requireActivity()
        return ViewModelOwner.from(activity, fragment.requireActivity())
    }
}

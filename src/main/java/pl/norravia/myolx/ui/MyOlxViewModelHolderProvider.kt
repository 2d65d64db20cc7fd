/*
 * Supplies a ViewModelOwner that uses the fragment as both the store and the saved-state owner, so
 * view models are scoped to that fragment.
 */
package pl.norravia.myolx.ui

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class MyOlxViewModelHolderProvider(
    private val fragment: Fragment
) : (() -> ViewModelOwner) {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment, fragment)
    }
}

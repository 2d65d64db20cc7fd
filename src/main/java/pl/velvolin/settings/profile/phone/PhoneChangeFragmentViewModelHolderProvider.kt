/*
 * Gives Koin a ViewModelOwner built from the fragment for both arguments, tying the ViewModel to
 * that fragment.
 */
package pl.velvolin.settings.profile.phone

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class PhoneChangeFragmentViewModelHolderProvider(
        private val fragment: Fragment
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment, fragment)
    }
}

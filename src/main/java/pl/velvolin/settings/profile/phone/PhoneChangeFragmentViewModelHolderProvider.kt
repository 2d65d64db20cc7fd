package pl.velvolin.settings.profile.phone

import androidx.fragment.app.Fragment
import app.viewmodel.a

/**
 * Defers the call until invoked. The same fragment fills both arguments.
 */
class PhoneChangeFragmentViewModelHolderProvider(
        private val thisViewModel: Fragment
) : () -> a {
    override fun invoke(): a {
        return a.b(thisViewModel, thisViewModel)
    }
}

/*
 * Builds the Koin view-model owner from the hosting activity rather than the fragment, so view
 * models are shared with that activity. requireActivity throws if the fragment is detached.
 */
package pl.velvolin.features.safedeal.ui.buyer.contactdetails

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class FragmentViewModelHolderProvider(private val fragment: Fragment) :
    Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(
            fragment.requireActivity(),
            fragment.requireActivity()
        )
    }
}

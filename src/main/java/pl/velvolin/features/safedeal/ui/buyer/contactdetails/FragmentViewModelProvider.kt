/*
 * Resolves ContactDetailsViewModel as a view model shared with the fragment's host activity. The
 * fragment and its activity then work on the same instance.
 */
package pl.velvolin.features.safedeal.ui.buyer.contactdetails

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: Function0<Bundle>?,
    private val owner: Function0<ViewModelOwner>,
    private val parameters: Function0<ParametersHolder>?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // Invoke this only while the fragment is attached, because the shared lookup goes through
        // its host activity.
        return fragment.getSharedViewModel(qualifier, ContactDetailsViewModel::class, parameters)
    }
}

/*
 * Looks up ContactDetailsViewModel through Koin, scoped to the given activity, each time it is
 * invoked. This lets it back a lazy delegate that resolves the view model only on first access.
 */
package pl.velvolin.features.safedeal.ui.buyer.contactdetails

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: Function0<Bundle>?,
    private val owner: Function0<ViewModelOwner>,
    private val parameters: Function0<ParametersHolder>?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // The class is fixed here, so the declared ViewModel result is always a
        // ContactDetailsViewModel and callers can cast it back.
        return activity.getViewModel(qualifier, ContactDetailsViewModel::class, parameters)
    }
}

/*
 * Resolves PendingOrderViewModel through Koin against the activity when invoked, so callers
 * holding only a Function0<ViewModel> fetch it lazily.
 */
package pl.velvolin.features.safedeal.ui.seller.completed

import org.koin.core.parameter.ParametersHolder

import org.koin.androidx.viewmodel.ext.android.getViewModel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import pl.velvolin.features.safedeal.domain.viewmodel.PendingOrderViewModel

private class ActivityPendingOrderViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val state: Function0<*>?,
    private val owner: Function0<*>,
    private val parameters: Function0<ParametersHolder>?
) : Function0<ViewModel> {
    /**
     * Only qualifier and parameters reach getViewModel; the activity's ViewModelStore returns an
     * already created instance for the same class and qualifier.
     */
    override fun invoke(): ViewModel {
        return activity.getViewModel(qualifier, PendingOrderViewModel::class, parameters)
    }
}

/*
 * Resolves TransactionCompletedViewModel from Koin in the activity's scope on demand, deferring
 * creation until the first invoke.
 */
package pl.velvolin.features.safedeal.ui.seller.completed

import org.koin.core.parameter.ParametersHolder

import org.koin.androidx.viewmodel.ext.android.getViewModel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

private class ActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val state: Function0<*>?,
    private val owner: Function0<*>,
    private val parameters: Function0<ParametersHolder>?
) : Function0<ViewModel> {
    /**
     * The optional parameters lambda is passed through so Koin can supply runtime constructor
     * values to the view model definition.
     */
    override fun invoke(): ViewModel {
        return activity.getViewModel(qualifier, TransactionCompletedViewModel::class, parameters)
    }
}

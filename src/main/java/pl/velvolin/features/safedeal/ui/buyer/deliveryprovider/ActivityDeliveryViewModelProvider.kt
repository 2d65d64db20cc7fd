/*
 * Supplies the activity-scoped DeliveryDetailsViewModel through Koin as a zero-argument function,
 * so the lookup can be deferred until first needed.
 */
package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import org.koin.androidx.viewmodel.ViewModelOwner

import android.os.Bundle
import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ActivityDeliveryViewModelProvider (
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> DeliveryDetailsViewModel {
    /**
     * Resolution uses the activity, qualifier and parameters; Koin looks the instance up in the
     * activity's view model store, so repeated calls return the same object while that store
     * lives.
     */
    override fun invoke() = activity.getViewModel(qualifier, DeliveryDetailsViewModel::class, parameters)
}

/*
 * Function0 that hands out the PaymentDetailsViewModel: each invoke asks Koin, through the
 * activity, for that class using the stored qualifier and optional parameters factory.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.details

import android.os.Bundle
import androidx.activity.ComponentActivity
import app.viewmodel.ViewModelHolder
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PaymentDetailsViewModelProvider(
        private val activity: ComponentActivity,
        private val qualifier: Qualifier?,
        private val state: Function0<Bundle>? = null,
        private val owner: Function0<ViewModelHolder>,
        private val parameters: Function0<ParametersHolder>? = null
) : Function0<PaymentDetailsViewModel> {

    override fun invoke(): PaymentDetailsViewModel {
        return with(activity) {
            // Resolution is tied to the activity's ViewModelStore, so every invoke during the
            // activity's life returns the same instance.
            activity.getViewModel(qualifier, PaymentDetailsViewModel::class, parameters)
        }
    }
}

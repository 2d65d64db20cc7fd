/*
 * Supplies the UserCardsViewModel on demand as a Function0: invoke asks Koin, via the stored
 * activity, for a view model of that class with the given qualifier and optional parameters
 * factory.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.details

import android.os.Bundle
import androidx.activity.ComponentActivity
import app.viewmodel.ViewModelHolder
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.velvolin.features.safedeal.ui.buyer.payment.UserCardsViewModel

class UserCardsViewModelProvider(
        private val activity: ComponentActivity,
        private val qualifier: Qualifier?,
        private val state: Function0<Bundle>? = null,
        private val owner: Function0<ViewModelHolder>,
        private val parameters: Function0<ParametersHolder>? = null
) : Function0<UserCardsViewModel> {

    override fun invoke(): UserCardsViewModel {
        return with(activity) {
            // Koin stores the instance in the activity's ViewModelStore, so repeated invokes share
            // one UserCardsViewModel while that store holds it.
            activity.getViewModel(qualifier, UserCardsViewModel::class, parameters)
        }
    }
}

/*
 * Resolves LoginStateViewModel from the activity's Koin container on each invoke, forwarding the
 * stored qualifier, state, owner and parameters.
 */
package pl.velvolin.profile.login.steps

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LoginStateViewModelProvider(
        private val activity: ComponentActivity,
        private val qualifier: Qualifier?,
        private val state: Function0<Bundle>?,
        private val owner: Function0<ViewModelOwner>,
        private val parameters: ParametersDefinition?
) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        // The owner decides which ViewModelStore holds the instance, so two providers given the
        // same owner reach one shared LoginStateViewModel.
        return activity.getKoin().getViewModel(qualifier, state, owner, LoginStateViewModel::class, parameters)
    }

}

/*
 * Resolves an AllLoginViewModel from the activity's Koin container each time it is invoked. It
 * passes the stored qualifier, state supplier, owner supplier and parameters through unchanged.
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
import pl.velvolin.profile.login.network.AllLoginViewModel

class AllLoginViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: Function0<Bundle>?,
    private val owner: Function0<ViewModelOwner>,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        // The store supplied by owner keeps the instance, so later calls return the same view
        // model while that store lives.
        return activity.getKoin().getViewModel(qualifier,
            state,
            owner,
            AllLoginViewModel::class,
            parameters
        )
    }

}

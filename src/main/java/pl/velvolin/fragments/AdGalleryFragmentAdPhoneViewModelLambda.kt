/*
 * Resolves an AdPhoneViewModel from Koin's root scope each time it is invoked, so it can be passed
 * wherever a () -> ViewModel factory is expected. The fragment only supplies the Koin instance.
 * The qualifier, saved-state bundle, owner provider and parameters are forwarded unchanged.
 */
package pl.velvolin.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.app.ad.AdPhoneViewModel

class AdGalleryFragmentAdPhoneViewModelLambda(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // The lookup runs against the root scope, not a fragment-specific scope. The owner
        // function is handed on as it is, without being called here.
        return fragment.getKoin().scopeRegistry.rootScope.getViewModel(
            qualifier,
            state,
            owner,
            AdPhoneViewModel::class,
            parameters
        )
    }
}

/*
 * Resolves GetUserCityViewModel from Koin's root scope rather than a fragment-bound scope. The
 * owner supplier decides which ViewModelStore keeps the instance, so repeated calls with the same
 * owner share one view model.
 */
package pl.norravia.searchresult

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.norravia.location.viewmodel.GetUserCityViewModel

class ViewModelGetUserCity(private val fragment: Fragment, private val qualifier: Qualifier?, private val state: (() -> Bundle)?, private val owner: () -> ViewModelOwner, private val parameters: ParametersDefinition?) :
        () -> GetUserCityViewModel {
    /**
     * The scope registry is marked as an internal Koin API, so reaching rootScope through it
     * requires this opt-in.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): GetUserCityViewModel {
        // A null state supplier is passed through unchanged, and the parameters reach the
        // definition only when the view model is first created.
        return fragment.getKoin().scopeRegistry.rootScope.getViewModel(qualifier, state, owner, GetUserCityViewModel::class, parameters)
    }
}

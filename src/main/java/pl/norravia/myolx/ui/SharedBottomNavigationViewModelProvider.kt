/*
 * Fetches a BottomNavigationViewModel from Koin's root scope, using whichever store the owner
 * lambda supplies. With an activity-backed owner, every fragment of that activity gets the same
 * instance.
 */
package pl.norravia.myolx.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.velvolin.data.BottomNavigationViewModel

class SharedBottomNavigationViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: (() -> ViewModelOwner),
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    /**
     * The declared return type is ViewModel, so callers must cast the result to
     * BottomNavigationViewModel to use its members.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // The class argument, not the return type, decides which definition Koin resolves.
        return fragment.getKoin().scopeRegistry.rootScope.getViewModel(
            qualifier, state, owner, BottomNavigationViewModel::class, parameters)
    }
}

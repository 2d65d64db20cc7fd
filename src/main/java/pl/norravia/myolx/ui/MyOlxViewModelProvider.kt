/*
 * Obtains MyOlxViewModel from Koin's root scope. The owner lambda chooses the store, and the state
 * lambda optionally supplies the initial saved state.
 */
package pl.norravia.myolx.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norravia.myolx.data.MyOlxViewModel

class MyOlxViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: (() -> ViewModelOwner),
    private val parameters: (() -> ParametersHolder)?
) : (() -> MyOlxViewModel) {
    /**
     * The opt-in is required because scopeRegistry is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): MyOlxViewModel {
        // Because the view model comes through a ViewModel store, the same owner and qualifier get
        // back the existing instance instead of a new one.
        return fragment.getKoin().scopeRegistry.rootScope.getViewModel(
            qualifier, state, owner, MyOlxViewModel::class, parameters)
    }
}

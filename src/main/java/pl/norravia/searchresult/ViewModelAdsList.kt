package pl.norravia.searchresult

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.androidx.viewmodel.scope.emptyState
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.app.newhomepage.AdsListViewModel

/**
 * Lazy AdsListViewModel lookup. It is stored in the fragment's ViewModelStore, so repeated calls with
 * the same fragment return the same instance.
 */
class ViewModelAdsList(private val fragment: Fragment, private val qualifier: Qualifier?, private val state: (() -> Bundle)?, private val owner: () -> ViewModelOwner, private val parameters: ParametersDefinition?) :
        () -> AdsListViewModel {
    override fun invoke(): AdsListViewModel {
        return fragment.getStateViewModel(qualifier, state ?: emptyState(), AdsListViewModel::class, parameters)
    }
}

/*
 * Function object that obtains a RatingViewModel from Koin's root scope on each call. It forwards
 * the stored qualifier, saved-state supplier, owner supplier and parameters. The owner's
 * ViewModelStore retains the instance, so calls sharing one owner return the same view model.
 */
package pl.velvolin.fragments.postad

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.sellerreputation.ratings.RatingViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.annotation.KoinInternalApi

class RatingViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * Opting in allows the internal scopeRegistry access; callers receive a plain ViewModel and
     * must cast it.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        return fragment.getKoin().scopeRegistry.rootScope.getViewModel(qualifier, state, owner, RatingViewModel::class, parameters)
    }
}

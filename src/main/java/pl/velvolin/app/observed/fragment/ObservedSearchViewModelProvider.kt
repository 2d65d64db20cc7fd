/*
 * Resolves ObservedSearchViewModel from Koin's root scope when invoked, so a fragment can use it
 * as a lazy view model initializer.
 */
package pl.velvolin.app.observed.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.app.observed.ObservedSearchViewModel

/**
 * Defers ObservedSearchViewModel lookup for this fragment until invoked; every nullable argument
 * is forwarded as given (no owner means the fragment itself).
 */
class ObservedSearchViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val state: (() -> Bundle)?, private val owner: (() -> ViewModelOwner)?, private val parameters: ParametersDefinition?) : Function0<ViewModel> {
   /**
    * scopeRegistry is marked as internal Koin API, so its use must be opted into.
    */
   @OptIn(KoinInternalApi::class)
   override fun invoke(): ViewModel {
      // With no owner given, ViewModelHolderProvider makes the fragment the store, so invokes
      // during the same fragment instance get back the view model already kept there.
      return fragment.getKoin().scopeRegistry.rootScope.getViewModel(qualifier, state, owner ?: ViewModelHolderProvider(fragment), ObservedSearchViewModel::class, parameters)
   }
}

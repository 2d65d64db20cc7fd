package pl.velvolin.app.observed.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import pl.velvolin.app.observed.ObservedSearchViewModel

/**
 * Defers ObservedSearchViewModel lookup for this fragment until invoked; every nullable argument
 * is forwarded as given.
 */
class ObservedSearchViewModelProvider(private val fragment: Fragment, private val qualifier: org.koin.core.f.a?, private val state: (() -> org.koin.core.g.a)?, private val owner: (() -> m.a.a.a.a)?, private val parameters: (() -> org.koin.core.g.a)?) : Function0<ViewModel> {
   override fun invoke(): ViewModel {
      return org.koin.androidx.viewmodel.ext.android.b.a(fragment, qualifier, state, owner, ObservedSearchViewModel::class, parameters)
   }
}

/*
 * Builds the Koin ViewModelOwner for a fragment, passing the same fragment as both arguments;
 * ObservedSearchViewModelProvider uses it when no owner is given.
 */
package pl.velvolin.app.observed.fragment

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelHolderProvider(private val fragment: Fragment) : Function0<ViewModelOwner> {
   override fun invoke(): ViewModelOwner {
      return ViewModelOwner.from(fragment, fragment)
   }
}

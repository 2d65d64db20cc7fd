package pl.velvolin.app.observed.fragment

import androidx.fragment.app.Fragment

/**
 * Builds the holder only when invoked, passing the fragment as both arguments.
 */
class ViewModelHolderProvider(private val fragment: Fragment) : Function0<m.a.a.a.a> {
   override fun invoke(): m.a.a.a.a {
      return m.a.a.a.a.b(fragment, fragment)
   }
}

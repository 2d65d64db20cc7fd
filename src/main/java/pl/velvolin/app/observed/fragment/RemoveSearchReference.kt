/*
 * Lets ObservedSearchListFragment.removeSearch act as a two-argument callback, passing the search
 * and its list position through unchanged.
 */
package pl.velvolin.app.observed.fragment

import pl.velvolin.data.openapi.ObservedSearch

internal class RemoveSearchReference(private val fragment: ObservedSearchListFragment) : Function2<ObservedSearch, Int, Unit> {
   override fun invoke(p1: ObservedSearch, p2: Int) {
      fragment.removeSearch(p1, p2)
   }
}

/*
 * Lets ObservedSearchListFragment.showSearch act as a two-argument callback, passing the search
 * and its list position through unchanged.
 */
package pl.velvolin.app.observed.fragment

import pl.velvolin.data.openapi.ObservedSearch

internal class ShowSearchReference(private val fragment: ObservedSearchListFragment) : Function2<ObservedSearch, Int, Unit> {
   override fun invoke(p1: ObservedSearch, p2: Int) {
      fragment.showSearch(p1, p2)
   }
}

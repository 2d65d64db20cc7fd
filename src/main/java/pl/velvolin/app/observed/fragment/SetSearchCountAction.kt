/*
 * Stores a reported observed search count in ObservedSearchesManager, with a null count stored as
 * zero.
 */
package pl.velvolin.app.observed.fragment

import pl.velvolin.helpers.managers.ObservedSearchesManager

internal object SetSearchCountAction : Function1<Int?, Unit> {
   override fun invoke(observed: Int?) {
      ObservedSearchesManager.setSearchCount((observed ?: 0))
   }
}

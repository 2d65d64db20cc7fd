/*
 * Turns a retry request into a reload of the given observed search list fragment.
 */
package pl.velvolin.app.observed.fragment

import app.ui.error.RetryListener

class ReloadCallback internal constructor(private val fragment: ObservedSearchListFragment) : RetryListener {
   override fun onRetry() {
      fragment.reload()
   }
}

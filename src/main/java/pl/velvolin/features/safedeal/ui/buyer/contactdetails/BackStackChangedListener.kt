/*
 * Turns a plain lambda into a fragment back-stack listener that runs the lambda on every
 * back-stack change.
 */
package pl.velvolin.features.safedeal.ui.buyer.contactdetails

import androidx.fragment.app.FragmentManager

internal class BackStackChangedListener(private val action: () -> Unit) :
    FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        action()
    }
}

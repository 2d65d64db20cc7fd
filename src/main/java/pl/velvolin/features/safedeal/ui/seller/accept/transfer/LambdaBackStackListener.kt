/*
 * Runs the given lambda on every fragment back stack change and discards whatever it returns.
 */
package pl.velvolin.features.safedeal.ui.seller.accept.transfer

import androidx.fragment.app.FragmentManager

internal class LambdaBackStackListener(private val action: () -> Any) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        action.invoke()
    }
}

/*
 * Turns each call into a back press on the given activity.
 */
package pl.norravia.searchresult

import androidx.fragment.app.FragmentActivity

internal class BackPressedCallback(
        private val activity: FragmentActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.onBackPressed()
    }
}

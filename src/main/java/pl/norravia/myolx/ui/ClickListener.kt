/*
 * Runs the fragment's confirm-transaction action on click, passing the clicked group's context and
 * the fragment's lifecycle scope.
 */
package pl.norravia.myolx.ui

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope

class ClickListener(
    private val group: ViewGroup,
    private val fragment: MyOlxFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // If the fragment has no action, the click does nothing. The clicked view itself is never
        // read.
        MyOlxFragment.getConfirmTransactionAction(fragment)?.invoke(
            group.context,
            fragment.lifecycleScope
        )
    }
}

package pl.norravia.base.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Base of the app's fragments: restores saved state through [restoreState], reports the screen
 * through [trackScreenView] each time it comes to the front, and can be asked to scroll back to
 * its top.
 */
abstract class BaseFragment : Fragment() {

    /**
     * The activity the fragment is attached to; null while it is detached.
     */
    val lifecycleActivity: FragmentActivity?
        get() = activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    /**
     * Reads back what onSaveInstanceState wrote, when the fragment is recreated.
     */
    open fun restoreState(savedInstanceState: Bundle) {}

    open fun trackScreenView() {}

    open fun scrollToTop() {}
}

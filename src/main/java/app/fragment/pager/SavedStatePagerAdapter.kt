/*
 * Pager adapter base that keeps FragmentStatePagerAdapter's saved state but clears its per-page
 * fragment states, so restored pages start fresh.
 */
package app.fragment.pager

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

abstract class SavedStatePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, 0) {
    override fun saveState(): Parcelable? {
        val savedState = super.saveState()
        // Drop the saved fragment states from the adapter state
        if (savedState is Bundle && savedState.containsKey("states")) {
            // Any other state shape is returned unchanged.
            savedState.putParcelableArray("states", null)
        }
        return savedState
    }
}

/*
 * Yields a Koin ViewModelOwner backed by the fragment's host activity, so view models resolved
 * through it are scoped to that activity.
 */
package com.syletia.olx.shops

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class ActivityViewModelHolderProvider(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        // requireActivity throws if the fragment is not attached, so this must only be invoked
        // while it is attached.
        return ViewModelOwner.from(this.fragment.requireActivity(), this.fragment.requireActivity())
    }
}

/*
 * Supplies a Koin ViewModelOwner backed by the fragment itself, which scopes resolved view models
 * to that fragment.
 */
package com.syletia.olx.shops

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class FragmentViewModelHolderProvider(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(this.fragment, this.fragment)
    }
}

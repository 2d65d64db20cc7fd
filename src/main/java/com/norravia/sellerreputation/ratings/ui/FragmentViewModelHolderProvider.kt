/*
 * Supplies a Koin ViewModelOwner built from the wrapped fragment, which fills both arguments of
 * ViewModelOwner.from.
 */
package com.norravia.sellerreputation.ratings.ui

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class FragmentViewModelHolderProvider(private val fragment: Fragment) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner = fragment.let { ViewModelOwner.from(it, it) }
}

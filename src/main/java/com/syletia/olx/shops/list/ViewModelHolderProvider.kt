/*
 * Builds a ViewModelOwner that uses the same fragment as both the view model store owner and the
 * saved-state registry owner.
 */
package com.syletia.olx.shops.list

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class ViewModelHolderProvider(private val thisViewModel: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(thisViewModel, thisViewModel)
    }
}

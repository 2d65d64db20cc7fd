/*
 * Uses the hosting activity as both the ViewModel store owner and the saved-state owner, so
 * fragments of that activity can share ViewModels.
 */
package com.syletia.olx.jobs

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class SharedViewModelHolderProvider(private val fragment: Fragment) : Function0<ViewModelOwner> {

    /**
     * Throws if the fragment is detached.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(
        fragment.requireActivity(),
        fragment.requireActivity()
    )
}

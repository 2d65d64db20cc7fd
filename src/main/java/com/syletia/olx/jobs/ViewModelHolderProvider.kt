/*
 * Makes the fragment both the ViewModel store owner and the saved-state owner, so ViewModels are
 * scoped to that fragment.
 */
package com.syletia.olx.jobs

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class ViewModelHolderProvider(private val fragment: Fragment) : Function0<ViewModelOwner> {

    override fun invoke(): ViewModelOwner = ViewModelOwner.from(
        fragment,
        fragment
    )
}

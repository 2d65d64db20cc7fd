/*
 * Fragment-scoped owner: the fragment serves as both store and state registry, unlike the
 * activity-based SharedViewModelHolderProvider.
 */
package com.syletia.olx.jobs

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class ViewModelHolderProvider4(private val fragment: Fragment) : Function0<ViewModelOwner> {

    override fun invoke(): ViewModelOwner = ViewModelOwner.from(
        fragment,
        fragment
    )
}

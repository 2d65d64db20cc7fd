/*
 * Builds an owner from the fragment alone, so resolved ViewModels are cleared along with that
 * fragment's store.
 */
package com.syletia.olx.jobs

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class ViewModelHolderProvider3(private val fragment: Fragment) : Function0<ViewModelOwner> {

    override fun invoke(): ViewModelOwner = ViewModelOwner.from(
        fragment,
        fragment
    )
}

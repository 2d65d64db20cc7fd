/*
 * Scopes ViewModels to the given fragment by using it as both the store owner and the saved-state
 * registry owner.
 */
package com.syletia.olx.jobs

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class ViewModelHolderProvider2(private val fragment: Fragment) : Function0<ViewModelOwner> {

    override fun invoke(): ViewModelOwner = ViewModelOwner.from(
        fragment,
        fragment
    )
}
